/*
 * Adapts the downloader library's IDownloadHttpService onto a RequestTask. downloadWithConnection
 * converts the headers and configures a RequestTask. It then takes the f object from that task's
 * e() call and wraps it in DownloadConnection. The downloader calls DownloadConnection for the
 * status code, headers, body stream, end and cancel, and each call is forwarded to the wrapped
 * object. A request that throws anything other than IOException still yields a DownloadConnection,
 * whose wrapped object is then null.
 */
package com.bytedance.ep.shell.downloader;

import com.ss.android.p.a.d;
import com.ss.android.p.a.g.f;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.ttnet.api.RequestTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DownloadConnectionFactory implements IDownloadHttpService {

	@Override
	public IDownloadHttpConnection downloadWithConnection(int timeOut, String urlStr,
                                           List<HttpHeader> headers) throws IOException {
		// Headers are copied into the basenetwork HttpHeader type by name and value. Null or empty
		// input gives an empty list, and null entries are skipped.
		List<com.ss.android.socialbase.basenetwork.model.HttpHeader> httpHeaderList = new ArrayList<>();
		if (headers != null && headers.size() > 0) {
			for (HttpHeader header : headers) {
				if (header != null) {
					httpHeaderList.add(new com.ss.android.socialbase.basenetwork.model.HttpHeader(header.getName(),
							header.getValue()));
				}
			}
		}
		f connection = null;
		try {
			RequestTask request = d.i(urlStr);
			request.t(httpHeaderList);
			request.w(timeOut);
			request.x(false);
			connection = request.e();
		} catch (Exception e) {
			if (e instanceof IOException) {
				throw (IOException) e;
			}
		}
		return new DownloadConnection(connection);
	}

	/**
	 * Every method checks for a null connection. getResponseHeaderField returns null, and end and
	 * cancel do nothing. getInputStream and getResponseCode throw IOException, so a missing object
	 * reaches the downloader as an I/O failure.
	 */
	private static class DownloadConnection implements IDownloadHttpConnection {
		private f connection;

		public DownloadConnection(f connection) {
			this.connection = connection;
		}

		@Override
		public String getResponseHeaderField(String s) {
			if (connection == null) {
				return null;
			}
			return connection.a(s);
		}

		@Override
		public void end() {
			if (connection == null) {
				return;
			}
			connection.b();
		}

		@Override
		public InputStream getInputStream() throws IOException {
			if (connection == null) {
				throw new IOException("can't getInputStream, because connection is null");
			}
			return connection.c();
		}

		@Override
		public void cancel() {
			if (connection == null) {
				return;
			}
			connection.cancel();
		}

		@Override
		public int getResponseCode() throws IOException {
			if (connection == null) {
				throw new IOException("can't getResponseCode, because connection is null");
			}
			return connection.d();
		}
	}

}
