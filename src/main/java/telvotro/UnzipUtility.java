/*
 * Extracts every entry of a zip file into a destination folder, keeping each entry's relative path
 * below it.
 */
package telvotro;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnzipUtility {

	public void unzip(String zipFilePath, String destDirectory) throws IOException {
		try (ZipFile zip = new ZipFile(zipFilePath)) {
			Enumeration<? extends ZipEntry> entradas = zip.entries();
			while (entradas.hasMoreElements()) {
				ZipEntry entrada = entradas.nextElement();
				File destino = new File(destDirectory, entrada.getName());
				if (entrada.isDirectory()) {
					destino.mkdirs();
				} else {
					// Parent folders are made here because an archive may list a file without a
					// separate entry for its folder.
					destino.getParentFile().mkdirs();
					try (InputStream in = zip.getInputStream(entrada)) {
						// REPLACE_EXISTING overwrites a file that is already there instead of
						// failing.
						Files.copy(in, destino.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		}
	}

}
