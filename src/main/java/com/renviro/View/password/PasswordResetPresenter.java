/*
 * Sends password reset and change requests on AsyncTask background threads through
 * HttpModel.getRequest. Each request sends assoc_id and email as form pairs, and the change
 * request adds old_pass and new_pass, to apiUrl joined with the matching endpoint. Only a response
 * string exactly equal to "success" counts as success. Any other text, and null, goes to the
 * failure callback. setView must be called before either send method, because both tasks call
 * mView.
 */
package com.renviro.View.password;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.renviro.Http.HttpModel;
import com.renviro.Util.CommonPlist;
import com.renviro.Util.Config;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class PasswordResetPresenter implements PasswordResetInteractor.Presenter {

    private PasswordResetInteractor.View mView;

    @Override
    public void setView(PasswordResetInteractor.View view) {
        mView = view;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void sendPasswordResetRequest(final String mailId, final Config config, final CommonPlist commonPlist) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                HttpModel model = new HttpModel();
                // assoc_id comes from Config and the email from the caller; the values are passed
                // through without any checks here.
                List nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("assoc_id", config.assocId));
                nameValuePairs.add(new BasicNameValuePair("email", mailId));
                // Called on the background thread, which is why the activity posts the visibility
                // change to its UI thread.
                mView.showOrHideLoading(true);
                return model.getRequest(commonPlist.apiUrl + commonPlist.resetApi,
                        2,
                        nameValuePairs);
            }

            @Override
            protected void onPostExecute(String s) {
                mView.showOrHideLoading(false);
                super.onPostExecute(s);
                // Calling equals on the constant keeps a null response from throwing and routes it
                // to onFailure.
                if ("success".equals(s)) {
                    mView.onSuccess();
                } else {
                    mView.onFailure();
                }
            }
        }.execute();

    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void sendPasswordChangeRequest(final String email,final String oldPassword,
                                          final String newPassword,final Config config, final CommonPlist commonPlist) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                HttpModel model = new HttpModel();
                // The change request adds the old and new passwords after the same assoc_id and
                // email pairs used for reset.
                List nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("assoc_id", config.assocId));
                nameValuePairs.add(new BasicNameValuePair("email", email));
                nameValuePairs.add(new BasicNameValuePair("old_pass", oldPassword));
                nameValuePairs.add(new BasicNameValuePair("new_pass", newPassword));
                // Like the reset task, this shows the indicator from the worker thread and hides
                // it in onPostExecute.
                mView.showOrHideLoading(true);
                return model.getRequest(commonPlist.apiUrl + commonPlist.passwordChangeApi,
                        2,
                        nameValuePairs);
            }

            @Override
            protected void onPostExecute(String s) {
                mView.showOrHideLoading(false);
                super.onPostExecute(s);
                // A null or unexpected response goes to onPasswordChangeFailure, so the activity
                // stays open.
                if ("success".equals(s)) {
                    mView.onPasswordChangeSuccess();
                } else {
                    mView.onPasswordChangeFailure();
                }
            }
        }.execute();

    }

}
