/*
 * Builds a Lucene index from an XML file of dictionary entries by acting as a SAX content handler.
 * The text of each innermost element is buffered. A key element remembers the word, and any other
 * innermost element is indexed as a document pairing that word with its text as the definition.
 * The index is optimized and closed when the document ends. main parses the arguments, checks the
 * source file and target directory, and runs the parse.
 */
package org.elranix.search;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.SimpleAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Search indexer for ElraNix to internally update its search
 * indices built by `Lucene` indexer.
 */

public class SearchIndexer extends DefaultHandler 
	implements ContentHandler {

	private static Log log = LogFactory.getLog(SearchIndexer.class);

	private StringWriter writer;
	private IndexWriter indexer;
	private String source;
	private String target;
	private Analyzer analyzer;

	private String element;
	private String key;
	private String value;

	/**
	 * The IndexWriter is opened with create set to true, so any index already in target is
	 * replaced.
	 */
	public SearchIndexer(String source, String target) 
		throws IOException {  
		this.source = source;
		this.target = target;
		analyzer = new SimpleAnalyzer();
		indexer = new IndexWriter(new File(target), analyzer, true);
	}

	public SearchIndexer(String source, String target, String analyzerClass)
		throws IOException, ClassNotFoundException, 
			InstantiationException, IllegalAccessException {
		this.source = source;
		this.target = target;
		// A named analyzer is loaded by class name and needs a public no-argument constructor;
		// null falls back to SimpleAnalyzer.
		if (analyzerClass != null) {
			if (log.isInfoEnabled()) {
				log.info("Instantiating anayzer : " + analyzerClass);
			}
			Class analyzerType = Class.forName(analyzerClass);
			analyzer = (Analyzer) analyzerType.newInstance();
		} else {
		 	analyzer = new SimpleAnalyzer();	
		}
		indexer = new IndexWriter(new File(target), analyzer, true);
	}

	/**
	 * Text that arrives outside an open buffer, such as whitespace between elements, is dropped.
	 */
	public void characters(char[] ch, int offset, int length) 
		throws SAXException {
			if (writer != null) {
				writer.write(ch, offset, length);
			}
	}

	public void startElement(String uri, String localName, String qName,
		Attributes attributes) throws SAXException {
			element = localName;	
			// Each start discards any pending text, so a parent's buffer is replaced by its
			// child's.
			writer = new StringWriter();
	}

	public void endElement(String uri, String localName, String qName) 
		throws SAXException {
			// Only the innermost element still has a buffer at its end; after a child closes, the
			// buffer is null and the parent is skipped. For
			// <entry><key>cat</key><def>feline</def></entry> this indexes one document, word cat
			// with definition feline, and entry adds nothing.
			if (writer != null) {
				try {
					if (localName.equals("key")) {
						key = writer.toString();
					} else {
						value = writer.toString();
						Document document = new Document();	
						// The word field is tokenized and indexed for search, while the definition
						// is stored only and can't be searched.
						Field field = Field.Text("word", key);
						document.add(field);
						field = Field.UnIndexed("definition", value);
						document.add(field);
						if (log.isDebugEnabled()) {
							log.debug("Indexing definition for : " + key);
						}
						indexer.addDocument(document);
					}	
					writer.close();
				} catch (Exception e) {
					if (log.isErrorEnabled()) {
						log.error("Unable to index definition for : " + key, e);
					}
				}
				writer = null;
			}
	}

	public void endDocument() throws SAXException {
		try {
			// Merges the index segments, then closes the writer so the index can be read; this
			// handler can't index again afterwards.
			indexer.optimize();
			indexer.close();
		} catch (Exception e) {
			String msg = "Unable to save index database : " + e.toString();
			if (log.isErrorEnabled()) {
				log.error(msg, e);
			}
		}
	}

	public Analyzer getAnalyzer() {
		return analyzer;
	}

	/**
	 * Only the field changes; the IndexWriter keeps the analyzer it was opened with.
	 */
	public void setAnalyzer(Analyzer analyzer) {
		this.analyzer = analyzer;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	private static void printUsage() {
		System.out.print("Usage : java -cp (classpath) ");
		System.out.print("org.elranix.search.SearchIndexer ");
		System.out.println("[options] (source file) [(target directory)]");
		System.out.println();
		System.out.println("\t-help : print usage(this screen).");
		System.out.println("\t-analyzer=(class name) : specify analyzer class.");
	}	

	protected static final String DEFAULT_PARSER_NAME =
		"org.apache.xerces.parsers.SAXParser";
	
	public static void main(String[] args) throws Exception {

		XMLReader parser = null;
		String source = null;
		String target = null;
		String analyzer = null;

		// A -help anywhere exits at once. -analyzer= takes the rest of the argument as a class
		// name, so -analyzer=org.x.MyAnalyzer gives org.x.MyAnalyzer. The first plain argument is
		// the source, the second the target, and a third stops the scan, ignoring everything after
		// it.
		for (int i = 0; i < args.length; i++) {
			String arg = args[i].trim();
			if (arg.startsWith("-help")) {
				printUsage();
				System.exit(0);
			} else if (arg.startsWith("-analyzer=")) {
				analyzer = arg.substring(10);
			} else {
				if (source == null) {
					source = arg;
				} else {	
					if (target == null) {
						target = arg;
					} else {
						break;
					}
				}
			}
		}

		// Both paths are required; otherwise usage is printed and the process exits with status 0.
		if ((source == null) || (target == null)) {
			printUsage();
			System.exit(0);
		}

		try {
			
			File file = new File(source);
			if (!file.exists() || (!file.canRead()) || file.isDirectory()) {
				System.err.println("Unable to read the source file : " + 
					   source);	
				System.exit(-1);
			} 

			file = new File(target);
			// A missing target directory is created with its parents; an existing path must be a
			// directory.
			if (!file.exists()) {
				if (!file.mkdirs()) {
					System.err.println("Unable to create the target " +
						"directory : " + target);	
					System.exit(-1);
				}
			} else if (!file.isDirectory()) {
				System.err.println("Target path is not a directory : " +
					target);	
				System.exit(-1);
			}
			ContentHandler handler = new SearchIndexer(source, target, analyzer);

			// Instantiate the Xerces SAX2 parser
			parser = XMLReaderFactory.createXMLReader(DEFAULT_PARSER_NAME);
			parser.setContentHandler(handler);
				
			// Perform the parsing process.
			long start = System.currentTimeMillis();
			try {
				// On a parse error the handler is closed here, so the partial index is optimized
				// and saved before the error is reported below.
				parser.parse(new File(source).toURL().toExternalForm());
			} catch (SAXParseException e) {
				handler.endDocument();
				throw e;
			}
			// Whole seconds, truncated: 2500 ms prints 2.
			long elapsedTime = (System.currentTimeMillis() - start) / 1000;
			System.out.println();
			System.out.println("Elapsed time : " + elapsedTime + " seconds.");

		} catch (SAXParseException e) {
			String msg = "Parse error has occurred while reading the source file : " +
					e.toString();
			System.err.println(msg);
			if (log.isErrorEnabled()) {
				log.error(msg, e);
			}
			System.exit(-1);
		} catch (Exception e) {
			String msg = "Unhandled exception has occurred : " + 
				e.toString();
				System.err.println(msg);
			if (log.isErrorEnabled()) {
				log.error(msg, e);
			}
			System.exit(-1);
		}
	}
}
