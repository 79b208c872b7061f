package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the textbook host behind the chapter links, which can't be reached here. It serves
 * the files of a folder at /DBEBox/public/pdf/<name>.pdf and answers 404 for anything else. It
 * also takes the absolute-form requests an HTTP client sends to a proxy, so the app reaches it
 * through the JVM's proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>).
 *
 * Usage: java -cp target/classes contentserver.ContentServer <folder> [port]
 */
public final class ContentServer {
  static final Pattern CHAPTER = Pattern.compile("/DBEBox/public/pdf/([^/]+\\.pdf)");

  public static void main(String[] args) throws IOException {
    Path folder = Paths.get(args[0]).toAbsolutePath();
    int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", exchange -> serve(folder, exchange));
    server.start();
    System.out.println("Serving " + folder + " on 127.0.0.1:" + server.getAddress().getPort());
  }

  static void serve(Path folder, HttpExchange exchange) throws IOException {
    // An absolute-form target (http://host/path) and an origin-form one (/path) name the same path.
    Matcher m = CHAPTER.matcher(exchange.getRequestURI().getPath());
    Path file = m.matches() ? folder.resolve(m.group(1)) : null;
    if (file == null || !Files.isRegularFile(file) || !"GET".equals(exchange.getRequestMethod())) {
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
      return;
    }
    exchange.getResponseHeaders().set("Content-Type", "application/pdf");
    exchange.sendResponseHeaders(200, Files.size(file));
    try (OutputStream body = exchange.getResponseBody()) {
      Files.copy(file, body);
    }
  }
}
