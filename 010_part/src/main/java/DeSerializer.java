import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Reads back the text written by Serializer into a HashMap of strings. Empty input gives an
 * empty map; a line without "=" is an error.
 */
public class DeSerializer {
	private BufferedReader in;

	public DeSerializer(InputStream in){
		this.in = new BufferedReader(new InputStreamReader(in, StandardCharsets.US_ASCII));
	}

	public Object get() throws IOException{
		HashMap<String,String> map = new HashMap<String,String>();
		String line;
		while((line = in.readLine()) != null){
			int eq = line.indexOf('=');
			if(eq < 0){
				throw new IOException("Not a playlist entry: " + line);
			}
			map.put(URLDecoder.decode(line.substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(line.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return map;
	}
}
