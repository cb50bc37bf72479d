package com.bytedance.ep.shell.downloader;

import com.ss.android.p.a.c;
import com.ss.android.p.a.d;
import com.ss.android.p.a.g.f;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.i_2;
import com.ss.android.socialbase.downloader.network.j_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds download connections by converting the downloader's headers to the base network header
 * type and opening the request through d.
 */
public class DownloadConnectionFactory implements j_2 {

	@Override
	public i_2 a(int timeOut, String urlStr,
                                           List<HttpHeader> headers) throws IOException {
		List<com.ss.android.socialbase.basenetwork.model.a> httpHeaderList = new ArrayList<>();
		// Null header entries are skipped, and a null or empty list gives a request with no extra
		// headers.
		if (headers != null && headers.size() > 0) {
			for (HttpHeader header : headers) {
				if (header != null) {
					httpHeaderList.add(new com.ss.android.socialbase.basenetwork.model.a(header.getName(),
							header.getValue()));
				}
			}
		}
		f connection = null;
		// Only IOException propagates. Any other failure is swallowed and leaves connection null,
		// so the caller still gets a wrapper.
		try {
			c request = d.i(urlStr);
			request.t(httpHeaderList);
			request.w(timeOut);
			request.x(false);
			connection = request.e();
		} catch (Exception e) {
			if (e instanceof IOException) {
				throw (IOException) e;
			}
		}
		// The wrapper is returned even when connection is null. Its reads then throw IOException,
		// and its header, close and cancel calls do nothing.
		return new DownloadConnection(connection);
	}

	/**
	 * Null-tolerant adapter. b and cancel are silent on a missing connection, while c and d throw
	 * so a failed open surfaces as IOException.
	 */
	private static class DownloadConnection implements i_2 {
		private f connection;

		public DownloadConnection(f connection) {
			this.connection = connection;
		}

		@Override
		public String a(String s) {
			if (connection == null) {
				return null;
			}
			return connection.a(s);
		}

		@Override
		public void b() {
			if (connection == null) {
				return;
			}
			connection.b();
		}

		@Override
		public InputStream c() throws IOException {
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
		public int d() throws IOException {
			if (connection == null) {
				throw new IOException("can't getResponseCode, because connection is null");
			}
			return connection.d();
		}
	}

}
