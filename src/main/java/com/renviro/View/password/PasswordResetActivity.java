/*
 * Shows one of two panels: a reset panel that takes an email, or a change panel that takes the old
 * and new passwords. Empty fields are rejected here, and the presenter then sends each request and
 * reports back through the View callbacks. The intent's flag decides the starting panel in
 * onResume. A successful reset switches to the change panel and sets isFlagChange, so Back returns
 * to the reset panel instead of closing. A successful change finishes the activity.
 */
package com.renviro.View.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.renviro.R;
import com.renviro.Util.CommonPlist;
import com.renviro.Util.Config;
import com.renviro.View.BaseActivity;

public class PasswordResetActivity extends BaseActivity implements PasswordResetInteractor.View {

    View mResetPasswordView, mChangePasswordView;
    View mLoadingIndicator;
    PasswordResetInteractor.Presenter mPresenter;
    EditText mEmail;
    EditText mOldPassword;
    EditText mNewPassword;
    /**
     * Set once from the intent; onResume uses it to pick the panel.
     */
    boolean flag;
    String email;
    /**
     * True only while the change panel is showing because of a successful reset in this activity;
     * Back clears it.
     */
    boolean isFlagChange=false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_reset);
        // The presenter receives its view before any button listener is set, because its tasks
        // call back into this activity.
        mPresenter = new PasswordResetPresenter();
        mPresenter.setView(this);
        Toolbar toolbar = findViewById(R.id.schedule_toolbar);
        toolbar.setTitle(getString(R.string.reset_password));

        mLoadingIndicator = findViewById(R.id.loadingIndicator);
        mEmail = findViewById(R.id.email);
        mChangePasswordView = findViewById(R.id.changePassword);
        mResetPasswordView = findViewById(R.id.resetPassword);
        // A true "flag" extra opens on the change panel; the "email" extra prefills the field and
        // is the address used for change requests until a reset sends another.
        flag = getIntent().getBooleanExtra("flag", false);
        email = getIntent().getStringExtra("email");
        mEmail.setText(email);
        mOldPassword = findViewById(R.id.old_password);
        mNewPassword = findViewById(R.id.new_password);

        findViewById(R.id.button_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty email only marks the field and sends nothing. A non-empty one replaces
                // the stored email used by later change requests.
                if (TextUtils.isEmpty(mEmail.getText().toString())) {
                    mEmail.setError(getString(R.string.field_empty_error));
                } else {
                    email = mEmail.getText().toString();
                    mPresenter.sendPasswordResetRequest(email,
                            Config.getInstance(PasswordResetActivity.this), CommonPlist.getInstance(PasswordResetActivity.this));
                }
            }
        });
        findViewById(R.id.button_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old password is checked first, so when both fields are empty, one tap marks
                // only the old-password field.
                if (TextUtils.isEmpty(mOldPassword.getText())) {
                    mOldPassword.setError(getString(R.string.field_empty_error));
                } else if (TextUtils.isEmpty(mNewPassword.getText())) {
                    mNewPassword.setError(getString(R.string.field_empty_error));
                } else {
                    // Sends the email from the intent or the last reset, not the field text, so
                    // edits to the email field alone do not reach the change request.
                    mPresenter.sendPasswordChangeRequest(email,mOldPassword.getText().toString()
                            ,mNewPassword.getText().toString(),
                            Config.getInstance(PasswordResetActivity.this), CommonPlist.getInstance(PasswordResetActivity.this));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so it reapplies the panel chosen by the intent flag over any
        // panel set by onSuccess or Back.
        if (flag){
            mResetPasswordView.setVisibility(View.GONE);
            mChangePasswordView.setVisibility(View.VISIBLE);
        }else{
            mResetPasswordView.setVisibility(View.VISIBLE);
            mChangePasswordView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFailure() {
        // Reset failures appear on the email field, while change failures appear on the
        // old-password field below.
        mEmail.setError(getString(R.string.request_failed));
    }

    @Override
    public void onPasswordChangeFailure() {
        mOldPassword.setError(getString(R.string.request_failed));
    }

    @Override
    public void showOrHideLoading(final boolean show) {
        // The presenter calls this from its background thread as well, so visibility changes are
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    mLoadingIndicator.setVisibility(View.VISIBLE);
                } else
                    mLoadingIndicator.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSuccess() {
        // Marks that Back should step back to the reset panel instead of leaving the screen.
        isFlagChange=true;
        mResetPasswordView.setVisibility(View.GONE);
        mChangePasswordView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPasswordChangeSuccess() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // With no reset succeeded, or after one Back already returned to the reset panel, Back
        // behaves normally.
        if (!isFlagChange) {
            super.onBackPressed();
        } else {
            isFlagChange=false;
            mResetPasswordView.setVisibility(View.VISIBLE);
            mChangePasswordView.setVisibility(View.GONE);
        }
    }
}
