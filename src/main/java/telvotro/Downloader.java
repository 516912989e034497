/*
 * Downloads an update archive over HTTP into the working directory as update plus the download
 * version plus .zip, then lets the caller look that file up by the same name. Creating the object
 * performs the download.
 */
package telvotro;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

import javax.swing.JOptionPane;

public class Downloader {
	String versaoDownload;

	/**
	 * Blocks until the whole stream is copied. On any IOException it shows an error dialog instead
	 * of throwing, so the caller learns of failure only through checaDownload.
	 */
	public Downloader(String versaoDownload, String versaoPrograma) {

		this.versaoDownload = versaoDownload;
		try {
			URL website = new URL(
					"http://update-server.example/updates/" + versaoPrograma + "/update"
							+ versaoDownload + "@/update" + versaoDownload + ".zip");
			System.out.println(website.toString());
			try (ReadableByteChannel rbc = Channels.newChannel(website.openStream());
					FileOutputStream fos = new FileOutputStream("update" + versaoDownload + ".zip")) {
				// A count of Long.MAX_VALUE lets one call copy until the stream ends.
				fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
			}

		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Erro ao Baixar o Arquivo de Atualização");
			e.printStackTrace();
		}

	}

	public File checaDownload() {
		File arquivo = new File("update" + versaoDownload + ".zip");
		if (arquivo.exists()) {
			return arquivo;
		}
		return null;
	}

}
