package talroVel.module.promote;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calvemex.kuaidaoqiemu3.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the promotion (ad) server that AppInfoManager asks at http://promote-service.example/.
 * A plain HTTP server on 127.0.0.1 that answers /promote.php with one made-up app and serves its
 * icon and promotion image (two drawables of the project's art, the image scaled to the panel's
 * picture box). start() points the JVM's HTTP proxy at it, so the code's own URLs reach it
 * unchanged.
 */
public class PromoteServer {

	public static final String NAME = "Puzzle Box";

	private static final String ID = "com.example.puzzlebox";
	private static final String DIR = "/" + ID.replace('.', '/') + "/";

	private static final String INFO = "{\"id\":\"" + ID + "\",\"name\":\"" + NAME + "\","
			+ "\"appType\":\"game\",\"description\":\"Slide the boxes home.#Sixty levels.\","
			+ "\"iconName\":\"icon.png\",\"promoteImageName\":\"promote.png\","
			+ "\"latestVersion\":\"1.0\",\"price\":0}";

	private static HttpServer server;

	/** Starts the server unless it runs, and sends the JVM's HTTP requests to it; returns its port. */
	public static synchronized int start(Resources res) {
		try {
			if (server == null) {
				final byte[] info = INFO.getBytes("UTF-8");
				final byte[] icon = read(res, R.drawable.icon);
				final byte[] image = scaled(res, R.drawable.helpinfo01, 165, 110);
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				// Requests come proxy style (absolute URI); only the path matters.
				server.createContext("/", new HttpHandler() {

					@Override
					public void handle(HttpExchange ex) throws IOException {
						String path = ex.getRequestURI().getPath();
						byte[] body = path.endsWith("/promote.php") ? info
								: path.equals(DIR + "icon.png") ? icon
								: path.equals(DIR + "promote.png") ? image : null;
						if (body == null) {
							ex.sendResponseHeaders(404, -1);
						} else {
							ex.sendResponseHeaders(200, body.length);
							OutputStream out = ex.getResponseBody();
							out.write(body);
							out.close();
						}
						ex.close();
					}
				});
				server.start();
			}
			int port = server.getAddress().getPort();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
			return port;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Stops the server; the proxy settings stay, so later requests are refused at once. */
	public static synchronized void stop() {
		server.stop(0);
		server = null;
	}

	private static byte[] read(Resources res, int id) throws IOException {
		InputStream in = res.openRawResource(id);
		byte[] bytes = in.readAllBytes();
		in.close();
		return bytes;
	}

	private static byte[] scaled(Resources res, int id, int width, int height) {
		Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, id), width, height, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
