/*
 * Round-trips the agent's XML messages. A crawl delta is built and gzipped, then unpacked and
 * parsed back with the Simple XML Persister, and hand-written server answers are parsed with
 * Xmlparser. Each parsed element is turned back into TOs through ObjectUtils and compared with
 * what went in. The gzip tests cover the file-writing variant and names made of multibyte
 * characters.
 */
package com.zallavia.epa.core.service.transformer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.simpleframework.xml.core.Persister;

import com.zallavia.epa.core.element.CrawlDeviceElement;
import com.zallavia.epa.core.element.CrawlResponseElement;
import com.zallavia.epa.core.element.DeviceElement;
import com.zallavia.epa.core.element.GroupPolicyElement;
import com.zallavia.epa.core.element.Schedule;
import com.zallavia.epa.core.helper.ObjectUtils;
import com.zallavia.epa.core.to.DisplayTo;
import com.zallavia.epa.core.to.FileTO;
import com.zallavia.epa.core.to.RenamedTO;

class XmlTest {

	/**
	 * Folders get a null checksum and files get one built from the name, so a conversion that
	 * mixed the two would show in the comparison.
	 */
	private static FileTO file(String path, String name, boolean folder) {
		FileTO f = new FileTO();
		f.setAbstractFilePath(path);
		f.setFileName(name);
		f.setFolder(folder);
		f.setExists(true);
		f.setMd5checksum(folder ? null : "md5-" + name);
		f.setLastModifiedTimestamp(1234L);
		return f;
	}

	/** Crawl delta out, crawl answer in, device registration both ways, with the TO conversions. */
	@Test
	void crawlAndDeviceXmlBothWays() throws Exception {
		List<FileTO> added = Arrays.asList(file("/home/u/docs", "a.txt", false), file("/home/u/docs", "sub", true));
		List<FileTO> deleted = Collections.singletonList(file("/home/u/docs", "old.txt", false));
		// The middle list stays empty; the two strings are the current crawl timestamp and the
		// last successful one, as the reads of 2000 and 1000 below confirm.
		byte[] gzip = CreateXmlObject.createXmlByteArrayForCrawl(added, Collections.<FileTO>emptyList(), deleted,
				"2000", "1000");
		// decompress turns the gzip bytes back into the XML string, which starts with the
		// crawl-device root element.
		String xml = CreateXmlObject.decompress(gzip);
		assertTrue(xml.startsWith("<crawl-device>"), xml);
		CrawlDeviceElement sent = new Persister().read(CrawlDeviceElement.class, xml);
		assertEquals("2000", sent.getCurrentCrawlTimestamp());
		assertEquals("1000", sent.getLastsuccessfulCrawlTimeStamp());
		// The second argument becomes each TO's mini cloud id; "0" is passed here, and the
		// equality check compares the rebuilt TOs with the ones that were sent.
		assertEquals(added, ObjectUtils.convertToFileTO(sent.getNewFilesToAddList().getFileElementList(), "0"));
		assertEquals(deleted, ObjectUtils.convertToFileTO(sent.getDeletedFileList().getFileElementList(), "0"));

		// Empty lists in the answer are written as an empty files element, and the rename names a
		// conflict copy with spaces and brackets.
		String answer = "<crawl-response>"
				+ "<download-files><files><file><file-name>new.txt</file-name><file-path>/s</file-path>"
				+ "<checksum>abc</checksum><modified-timestamp>77</modified-timestamp><exists>true</exists></file></files></download-files>"
				+ "<deleted-files><files/></deleted-files><files-not-to-add><files/></files-not-to-add>"
				+ "<renamed-files><files><renamed-file><file-path>/s</file-path><old-name>x.txt</old-name>"
				+ "<new-name>x (conflict).txt</new-name></renamed-file></files></renamed-files></crawl-response>";
		CrawlResponseElement response = Xmlparser.parseCrawlXml(answer);
		// The id "7" given here shows up as each converted TO's mini cloud id.
		List<FileTO> download = ObjectUtils.convertToFileTO(response.getDownloadFileList().getFileElementList(), "7");
		assertEquals(1, download.size());
		assertEquals("new.txt", download.get(0).getFileName());
		assertEquals("/s", download.get(0).getAbstractFilePath());
		assertEquals("abc", download.get(0).getMd5checksum());
		assertEquals(77L, download.get(0).getLastModifiedTimestamp());
		assertEquals("7", download.get(0).getMiniCloudId());
		assertTrue(response.getDeletedFileList().getFileElementList().isEmpty());
		List<RenamedTO> renamed = ObjectUtils.convertToRenamedTO(response.getRenameList().getFileElementList());
		assertEquals("x.txt", renamed.get(0).getOldFileName());
		assertEquals("x (conflict).txt", renamed.get(0).getNewfileName());

		String device = CreateXmlObject.createXmlStringForDeviceRegistration("desk-1", "uuid-1", "Linux", "6.1");
		// The registration string is read back with the response parser, so both sides share one
		// element layout for the name, uid and OS fields.
		DeviceElement parsed = Xmlparser.parseDeviceResponse(device);
		assertEquals("Linux", parsed.getOsType());
		assertEquals("6.1", parsed.getOsVersion());
		DisplayTo display = ObjectUtils.convertToDevice(parsed);
		assertEquals("desk-1", display.getDeviceName());
		assertEquals("uuid-1", display.getDeviceUid());

		GroupPolicyElement policy = Xmlparser.parseGroupPolicyElementResponse("<bs-group-policy-element>"
				+ "<policygroupName>g1</policygroupName><max-file-size>5</max-file-size>"
				+ "<backup-folders><folders><folder-path><path>/home/u/docs</path></folder-path></folders></backup-folders>"
				+ "<schedules><schedule-list><schedule><name>nightly</name><time>22:00</time>"
				+ "<days><day-array><day>1</day><day>3</day></day-array></days></schedule></schedule-list></schedules>"
				+ "<network-throttlings><throttlings><throttling><name>office</name><max-speed>100</max-speed>"
				+ "</throttling></throttlings></network-throttlings></bs-group-policy-element>");
		assertEquals("g1", policy.getPolicygroupName());
		assertEquals(5, policy.getMaxFileSize());
		assertEquals("/home/u/docs", policy.getFolderPathElement().get(0).getFolderPathList().get(0).getFolderPath());
		Schedule schedule = policy.getSchedulesElement().get(0).getScheduleList().get(0);
		assertEquals("22:00", schedule.getTime());
		// The day array holds 1 then 3, so index 1 holds 3.
		assertEquals(3, schedule.getDayArrayElementList().getDayArray().get(1).getDayArray());
		assertEquals("100", policy.getNetworkThrottleElement().get(0).getThrottlingList().get(0).getMaxSpeed());
	}

	/** The crawl archive file: its path once written, null when the crawl could not be built. */
	@Test
	void gzipFileForCrawlIsNullWhenTheCrawlCannotBeBuilt(@TempDir Path dir) {
		String url = dir.resolve("crawl.gz").toString();
		List<FileTO> none = Collections.<FileTO>emptyList();
		// With empty lists the archive is still written and its path returned; a null added list
		// makes the method return null instead.
		assertEquals(url, CreateXmlObject.createGzipFileForCrawl(none, none, none, "2000", "1000", url));
		assertNull(CreateXmlObject.createGzipFileForCrawl(null, none, none, "2000", "1000", url));
	}

	/** Names of several-byte characters come back whole from the gzip of a crawl, wherever its reads split them. */
	@Test
	void decompressKeepsCharactersOfSeveralBytes() throws Exception {
		// In UTF-8 each € takes three bytes and each of Ü, ü, Ä and é takes two, so the long run
		// of multibyte characters gives many places where a byte sequence can be cut.
		List<FileTO> added = Collections.singletonList(file("/home/u/Büro", "Übersicht €€€€€€€€€€€€€€€€ Ärger résumé.txt", false));
		byte[] gzip = CreateXmlObject.createXmlByteArrayForCrawl(added, Collections.<FileTO>emptyList(),
				Collections.<FileTO>emptyList(), "2000", "1000");
		CrawlDeviceElement sent = new Persister().read(CrawlDeviceElement.class, CreateXmlObject.decompress(gzip));
		assertEquals(added, ObjectUtils.convertToFileTO(sent.getNewFilesToAddList().getFileElementList(), "0"));
	}
}
