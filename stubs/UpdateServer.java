// Stand-in for the update server, which can't be had here: answers each GET with the file under <folder> at the request's path.
// Start: java stubs/UpdateServer.java <port> <folder>; the updater reaches it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public class UpdateServer {

	public static void main(String[] args) throws Exception {
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		servidor.createContext("/", troca -> {
			File arquivo = new File(args[1], troca.getRequestURI().getPath());
			if (arquivo.isFile()) {
				troca.sendResponseHeaders(200, arquivo.length());
				Files.copy(arquivo.toPath(), troca.getResponseBody());
			} else {
				troca.sendResponseHeaders(404, -1);
			}
			troca.close();
		});
		servidor.start();
	}

}
