/*
 * Tests the update download and zip extraction against a local HTTP server started once per class.
 * The server answers every request with the bytes in corpo and stores the request path in caminho.
 * Tests that fetch set corpo first, since the handler reads it only when a request arrives. zip
 * builds archives from NOMES, and confereArquivos checks the extracted files.
 */
package telvotro;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class AtualizadorTest {

	static final String[] NOMES = { "a.txt", "sub/b.txt" };
	static byte[] corpo;
	static String caminho;

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@BeforeClass
	public static void iniciaServidor() throws IOException {
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/", troca -> {
			caminho = troca.getRequestURI().getPath();
			troca.sendResponseHeaders(200, corpo.length);
			troca.getResponseBody().write(corpo);
			troca.close();
		});
		servidor.start();
		// Using this server as the HTTP proxy sends plain HTTP requests to it, whatever host the
		// code under test names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + servidor.getAddress().getPort());
	}

	/**
	 * Each entry holds its own name plus conteudo, so with "x" the file sub/b.txt holds
	 * "sub/b.txtx"; no entry is written for the sub folder.
	 */
	static byte[] zip(String conteudo) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zos = new ZipOutputStream(bytes)) {
			for (String nome : NOMES) {
				zos.putNextEntry(new ZipEntry(nome));
				zos.write((nome + conteudo).getBytes());
			}
		}
		return bytes.toByteArray();
	}

	static void confereArquivos(String dir, String conteudo) throws IOException {
		for (String nome : NOMES) {
			assertEquals(nome + conteudo, Files.readString(new File(dir, nome).toPath()));
		}
	}

	@Test
	public void baixaAtualizacao() throws IOException {
		corpo = "dados".getBytes();
		File arquivo = new Downloader("2", "1.0").checaDownload();
		assertEquals("update2.zip", arquivo.getName());
		assertEquals("dados", Files.readString(arquivo.toPath()));
		assertEquals("/updates/1.0/update2@/update2.zip", caminho);
		arquivo.delete();
	}

	@Test
	public void extraiZip() throws IOException {
		File zip = pasta.newFile();
		Files.write(zip.toPath(), zip("x"));
		new UnzipUtility().unzip(zip.getPath(), pasta.getRoot().getPath());
		confereArquivos(pasta.getRoot().getPath(), "x");
	}

	@Test(expected = IOException.class)
	public void zipCortadoFalha() throws IOException {
		File zip = pasta.newFile();
		byte[] bytes = zip("x");
		// Keeping only half the bytes drops the archive's closing directory, so opening it must
		// throw.
		Files.write(zip.toPath(), Arrays.copyOf(bytes, bytes.length / 2));
		new UnzipUtility().unzip(zip.getPath(), pasta.getRoot().getPath());
	}

	@Test
	public void atualizaPrograma() throws Exception {
		// A fresh value stops files left by an earlier run from passing the check.
		String conteudo = "" + System.nanoTime();
		corpo = zip(conteudo);
		new TelaInicial("N", "1.0");
		confereArquivos(new File(ClassLoader.getSystemClassLoader().getResource(".").toURI()).getPath(), conteudo);
	}

}
