import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes the playlist map as text, one "key=value" line per entry with both sides URL-encoded,
 * so the result is plain ASCII that fits one Preferences value. DeSerializer reads it back.
 */
public class Serializer {
	private PrintStream out;

	public Serializer(OutputStream out){
		this.out = new PrintStream(out);
	}

	public void print(Object o){
		for(Map.Entry<?,?> e : ((Map<?,?>)o).entrySet()){
			out.print(encode(e.getKey()) + "=" + encode(e.getValue()) + "\n");
		}
		out.flush();
	}

	private static String encode(Object s){
		return URLEncoder.encode((String)s, StandardCharsets.UTF_8);
	}

	public void close(){
		out.close();
	}
}
