/*
 * Loads a text by key off the UI thread and shows it once done. loadText requests JSON for the key
 * through NetUtil.requestJson. A data object's abs field is shown and cached in the nihao_data
 * preferences. A failed request, or a reply without a data object, falls back to the cached copy.
 * showText then sets the text with emoji spans.
 */
package com.echo.nihao;

import android.os.AsyncTask;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.echo.nihao.util.EmojiSpanHelper;
import com.echo.nihao.util.NetUtil;
import com.echo.nihao.util.PrefsHelper;

// 异步加载介绍文本
class TextLoadTask extends AsyncTask {
    /**
     * The key selects both the remote text and its cached copy.
     */
    private String key;
    private TextView view;
    final AboutActivity activity;

    public TextLoadTask(AboutActivity about, TextView textView, String keyString) {
        activity = about;
        key = keyString;
        view = textView;
    }

    // 异步后台加载数据
    protected String loadText(Object... params) {
        String resultString = "";
        // An empty key skips both the network and the cache and returns an empty string, which
        // showText then ignores, leaving the view as it was.
        if (!"".equals(this.key)) {
            JSONObject json = null;
            try {
                json = NetUtil.requestJson(this.activity.activityRef, this.key, "type", "get");
            } catch (Exception e) {
                // An empty object has no data entry, so a request that throws ends in the cache
                // branch below.
                json = new JSONObject();
            }
            if (json.get("data") instanceof JSONObject) {
                resultString = json.getJSONObject("data").getString("abs");
                PrefsHelper.putPreferences(this.activity.activityRef, "nihao_data", this.key, resultString);
            } else {
                // 请求失败时读取本地缓存
                resultString = PrefsHelper.getPreference(this.activity.activityRef, this.key, "nihao_data");
            }
        }
        return resultString;
    }

    // 显示加载到的文本
    protected void showText(String text) {
        if (!"".equals(text)) {
            this.view.setText(EmojiSpanHelper.applyEmojiSpans(text, this.activity.activityRef));
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadText(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showText((String) result);
    }
}
