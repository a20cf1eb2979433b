/*
 * Posts one file as a multipart/form-data request with a random boundary. It returns the response
 * body as UTF-8 text on HTTP 200 and null otherwise.
 */
package com.welbebex.doctor.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 以 multipart/form-data 上传文件
 */
public class UploadImage {
	private static final int TIME_OUT = 10 * 1000;
	private static final String CHARSET = "utf-8";

	/**
	 * 上传文件到服务器
	 *
	 * @param file       需要上传的文件
	 * @param requestUrl 请求的url
	 * @return 服务器返回的内容，失败时为 null
	 */
	public static String uploadFile(File file, String requestUrl) {
		// A random UUID as the boundary makes a clash with the file's bytes unlikely.
		String boundary = UUID.randomUUID().toString();
		String lineEnd = "\r\n";
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(requestUrl).openConnection();
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", CHARSET);
			conn.setRequestProperty("Connection", "keep-alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			// The part header is the boundary line, a disposition naming form field "file" and the
			// file's name, a content type, and a blank line before the raw bytes.
			dos.write(("--" + boundary + lineEnd
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + lineEnd
					+ "Content-Type: application/octet-stream; charset=" + CHARSET + lineEnd
					+ lineEnd).getBytes(CHARSET));
			InputStream is = new FileInputStream(file);
			byte[] bytes = new byte[1024];
			int len;
			// The file is copied in 1 KB chunks, so it is never held in memory as a whole.
			while ((len = is.read(bytes)) != -1) {
				dos.write(bytes, 0, len);
			}
			is.close();
			// The leading CRLF ends the file data, and the boundary with a trailing "--" ends the
			// multipart body.
			dos.write((lineEnd + "--" + boundary + "--" + lineEnd).getBytes(CHARSET));
			dos.flush();
			dos.close();

			// Any status other than 200, including 201, returns null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream input = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			while ((len = input.read(bytes)) != -1) {
				result.write(bytes, 0, len);
			}
			input.close();
			return result.toString(CHARSET);
		} catch (Exception e) {
			// Any exception is printed and turns into a null result.
			e.printStackTrace();
			return null;
		} finally {
			// Runs after success and after failure alike.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
