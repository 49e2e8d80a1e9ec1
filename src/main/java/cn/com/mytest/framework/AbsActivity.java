/*
 * Shows one modal loading dialog, created on first use and reused afterwards; callers pair
 * showProgress with closeProgress, as the login request does in its start and finish callbacks.
 */
package cn.com.mytest.framework;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

public class AbsActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    public void closeProgress() {
        // Calling this before any showProgress does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
