package com.echo.nihao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.CallLog;

import com.alibaba.fastjson.JSONObject;
import com.echo.nihao.R;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 工具类: phone acts, sizes, the bitmaps drawn in code and the status server.
 */
public class NetUtil {
	/**
	 * The own phone number: 11 digits starting with 1, without "+86".
	 */
	public static final String PHONE_PATTERN = "^1\\d{10}$";

	private static final int ICON_SIZE = 96;

	/**
	 * Colours of the call log icons by icon type: 1 other, 2 missed, 3 incoming, 4 outgoing.
	 */
	private static final int[] LOG_COLOURS = { 0xff757575, 0xffe53935, 0xff43a047, 0xff1e88e5 };

	public static boolean matches(String pattern, String text) {
		return text != null && Pattern.matches(pattern, text);
	}

	public static int dipToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void vibrate(Context context, Long millis) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(millis);
	}

	// 拨打电话
	public static void call(Context context, String number) {
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null)));
	}

	// 发送短信
	public static void sendSms(Context context, String number) {
		context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
	}

	/**
	 * Opens the phone's call log, filtered to the number when one is given.
	 */
	public static void showCallLog(Context context, String number) {
		Uri uri = number == null || "".equals(number) ? CallLog.Calls.CONTENT_URI
				: Uri.withAppendedPath(CallLog.Calls.CONTENT_FILTER_URI, Uri.encode(number));
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	public static void showMessage(Context context, String title, String text) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(text)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * Removes spaces, dashes and "+86". MainActivity.queryPhoneNumbers cleans numbers with it too,
	 * so a status saved under a number is found again under it.
	 */
	public static String formatPhone(String number) {
		return number.replace(" ", "").replace("-", "").replace("+86", "");
	}

	/**
	 * Splits a name at its first blank into two parts, e.g. "Li Lei" into "Li" and "Lei"; a name
	 * without a blank gives itself and "".
	 */
	public static String[] splitSpec(String spec) {
		String[] parts = spec.trim().split("\\s+", 2);
		return new String[] { parts[0], parts.length > 1 ? parts[1] : "" };
	}

	// 关闭流: a null stream or a failed close is ignored
	public static void close(Closeable stream) {
		if (stream == null) return;
		try {
			stream.close();
		} catch (IOException e) {
		}
	}

	// 字母头像: the letter on a plain disc
	public static Bitmap createLetterAvatar(String letter) {
		return createIcon(letter, 0xff00897b);
	}

	// 圆形头像: the photo cropped to a disc
	public static Bitmap createAvatar(Bitmap photo) {
		int size = Math.min(photo.getWidth(), photo.getHeight());
		Bitmap avatar = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(avatar);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(photo, (size - photo.getWidth()) / 2f, (size - photo.getHeight()) / 2f, paint);
		return avatar;
	}

	// 通话类型图标: the call type's word on the type's colour
	public static Bitmap createLogIcon(String text, int type) {
		return createIcon(text, LOG_COLOURS[type - 1]);
	}

	// 拨号键: the key's text alone
	public static Bitmap createTextBitmap(String text, int colour) {
		Bitmap bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
		drawText(new Canvas(bitmap), text, colour, ICON_SIZE / 2f);
		return bitmap;
	}

	private static Bitmap createIcon(String text, int colour) {
		Bitmap bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(colour);
		canvas.drawCircle(ICON_SIZE / 2f, ICON_SIZE / 2f, ICON_SIZE / 2f, paint);
		drawText(canvas, text, Color.WHITE, ICON_SIZE / 3f);
		return bitmap;
	}

	private static void drawText(Canvas canvas, String text, int colour, float textSize) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(colour);
		paint.setTextSize(textSize);
		paint.setFakeBoldText(true);
		paint.setTextAlign(Paint.Align.CENTER);
		float baseline = (ICON_SIZE - paint.ascent() - paint.descent()) / 2f;
		canvas.drawText(text, ICON_SIZE / 2f, baseline, paint);
	}

	/**
	 * Posts the phone and the key/value pairs to the status server (R.string.status_server) and
	 * returns its JSON reply. Any failure throws.
	 */
	public static JSONObject requestJson(Context context, String phone, String... keyValues)
			throws Exception {
		StringBuilder form = new StringBuilder("phone=").append(URLEncoder.encode(phone, "UTF-8"));
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			form.append('&').append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(
				context.getString(R.string.status_server)).openConnection();
		try {
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("status server: HTTP " + connection.getResponseCode());
			}
			Scanner reply = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
			return JSONObject.parseObject(reply.next());
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * This install's id: made once from a random UUID with Md5Hasher and kept in nihao_config.
	 */
	public static String getClientId(Activity context) {
		String id = PrefsHelper.getPreference(context, "client_id", "nihao_config");
		if ("".equals(id)) {
			id = Md5Hasher.md5Hex(UUID.randomUUID().toString());
			PrefsHelper.putPreferences(context, "nihao_config", "client_id", id);
		}
		return id;
	}
}
