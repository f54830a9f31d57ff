/*
 * Starts a contact backup when its view is clicked. It checks that external storage is mounted and
 * refuses a second run while BakActivity.backingUp is set. It then counts the contacts to size the
 * progress bar and hands the export to a BackupTask. The flag, the progress bar and pendingCount
 * live on BakActivity and are shared with that task, which reads pendingCount for its success
 * message.
 */
package com.echo.nihao;

import android.database.Cursor;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

class BackupClickListener
        implements View.OnClickListener {

    final BakActivity activity;

    BackupClickListener(BakActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 判断SD卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 只能同时导出一次vcf备份文件
            if (activity.backingUp) {
                // 提示正在备份
                Toast.makeText(activity.activityRef, activity.getString(R.string.baking_not), Toast.LENGTH_SHORT).show();
            } else {
                // Set before the count and the task start, so a second click during the run
                // reaches the busy toast above.
                activity.backingUp = true;
                activity.progressBar.setVisibility(View.VISIBLE);

                // 提示开始备份
                Toast.makeText(activity.activityRef, activity.getString(R.string.bak_start), Toast.LENGTH_SHORT).show();

                // 计算总共多少个联系人
                Cursor cursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,
                        null, null, null);
                // With a null cursor nothing is counted and no task is started.
                if (cursor != null) {
                    int totalCount = 0;
                    if (cursor.moveToFirst()) {
                        do {
                            totalCount++;
                        } while (cursor.moveToNext());
                    }
                    cursor.close();

                    // One count sets both the bar's maximum and the number shown on success; for
                    // example, 250 rows give a bar running from 0 to 250.
                    activity.pendingCount = totalCount;
                    activity.progressBar.setMax(activity.pendingCount);

                    activity.progressBar.setProgress(0);
                    // 异步导出联系人
                    BackupTask backupTask = new BackupTask(activity, activity.activityRef, activity.progressBar);
                    backupTask.execute(1000);
                }
            }
        } else {
            // 提示SD卡不可用
            Toast.makeText(activity.activityRef, activity.getString(R.string.sd_exsit), Toast.LENGTH_SHORT).show();
        }
    }
}
