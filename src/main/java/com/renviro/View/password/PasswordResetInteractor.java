/*
 * Contract of the password screen: the presenter gets its View through setView and sends reset and
 * change requests with the Config and CommonPlist it is handed. It reports each outcome and the
 * loading indicator back through the View's methods.
 */
package com.renviro.View.password;

import com.renviro.Util.CommonPlist;
import com.renviro.Util.Config;

public interface PasswordResetInteractor {

    interface View {
        void onSuccess();
        void onFailure();
        void onPasswordChangeSuccess();
        void onPasswordChangeFailure();
        void showOrHideLoading(boolean show);
    }

    interface Presenter {
        void setView(View view);
        void sendPasswordResetRequest(String mailId, Config config, CommonPlist commonPlist);
        void sendPasswordChangeRequest(String email, String oldPassword, String newPassword,
                                       Config config, CommonPlist commonPlist);
    }
}
