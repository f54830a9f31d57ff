/*
 * Runs BakActivity.exportContacts off the UI thread and reports the outcome in a toast. A false
 * export becomes a null result and the failure message; any other result gives the success message
 * with the count stored in pendingCount.
 */
package com.echo.nihao;

import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.Toast;

// 异步导出联系人
class BackupTask
        extends AsyncTask<Integer, Integer, String> {
    // 导出操作进度条变量
    private ProgressBar progressBar;
    private BakActivity context;
    final BakActivity activity;

    public BackupTask(BakActivity activity, BakActivity context, ProgressBar progressBar) {
        this.activity = activity;
        this.context = context;
        this.progressBar = progressBar;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(Integer... params) {
        // 执行导出联系人操作; null when it failed
        return context.exportContacts(progressBar) ? "" : null;
    }

    @Override
    protected void onProgressUpdate(Integer... integers) {
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            Toast.makeText(context, activity.getString(R.string.bak_fail), Toast.LENGTH_LONG).show();
            return;
        }
        // The count shown comes from pendingCount, set by BackupClickListener before the task
        // started, not from the export itself.
        Toast.makeText(context, "成功备份: " + activity.pendingCount + " 个\n" + activity.getString(R.string.sd_bak_sucess) + "nihao-bak-**.vcf", Toast.LENGTH_LONG).show();
    }
}
