/*
 * Drives an updater window. main takes the download version and the program version from the first
 * two arguments. The constructor downloads the archive through Downloader, unzips it beside the
 * running program with UnzipUtility, and reports each step in a text area. All of this runs inside
 * the constructor on the Swing event thread.
 */
package telvotro;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

import javax.swing.JFrame;
import javax.swing.JTextArea;

public class TelaInicial {

	private JFrame frmAtualizador;
	private JTextArea txtStatus;

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					// Fewer than two arguments throw ArrayIndexOutOfBoundsException, which the
					// catch below only prints, so no window appears.
					TelaInicial window = new TelaInicial(args[0], args[1]);
					window.frmAtualizador.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public TelaInicial(String versaoDownload, String versaoPrograma) {
		initialize();
		txtStatus.setText("Tentando Baixar o Arquivo, Aguarde...");
		Downloader downloader = new Downloader(versaoDownload, versaoPrograma);
		File arquivo = downloader.checaDownload();
		// A null file means nothing was saved under the expected name, so extraction and its
		// messages are skipped.
		if (arquivo != null) {
			txtStatus.setText(txtStatus.getText() + "\nAtualização Baixada.");
			txtStatus.setText(txtStatus.getText() + "\nTentando Atualizar os Dados");
			try {
				String zipFilePath = arquivo.getAbsolutePath();

				// extract into the directory the program runs from
				String destDirectory = new File(ClassLoader.getSystemClassLoader().getResource(".").toURI())
						.toString();

				System.out.println("DIRETORIO: " + destDirectory);

				UnzipUtility unzipper = new UnzipUtility();
				unzipper.unzip(zipFilePath, destDirectory);

				txtStatus.setText(txtStatus.getText() + "\nAtualizado Com Sucesso.");
				txtStatus.setText(txtStatus.getText() + "\nVocê já pode iniciar o Programa Novamente.");

			} catch (IOException | URISyntaxException e) {
				txtStatus.setText("Erro na Extração, é possível que a internet tenha oscilado ao fazer o Download e o Arquivo Corrompeu.\nReinicie o BioSanny e Tente Novamente mais tarde");
				e.printStackTrace();
			}
		}
		System.gc();
		if (arquivo != null) {
			// The archive is removed only when the JVM exits, whether or not extraction succeeded.
			arquivo.deleteOnExit();
		}
	}

	private void initialize() {
		frmAtualizador = new JFrame();
		frmAtualizador.setTitle("ATUALIZADOR");
		frmAtualizador.setBounds(100, 100, 450, 300);
		// Closing the window ends the JVM, which is also when the downloaded archive gets deleted.
		frmAtualizador.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		txtStatus = new JTextArea();
		txtStatus.setMargin(new Insets(5, 10, 2, 2));
		txtStatus.setTabSize(7);
		frmAtualizador.getContentPane().add(txtStatus, BorderLayout.CENTER);

	}

}
