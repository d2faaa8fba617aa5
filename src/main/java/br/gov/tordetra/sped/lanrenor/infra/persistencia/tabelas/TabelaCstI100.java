/*
 * Lazily loads the I100 CST table from a text resource next to this class. getSingleton creates
 * the one shared instance on first use, and getListaItens reads the items and caches them on its
 * first successful call. Both methods are synchronized, so concurrent first calls still load only
 * once.
 */
package br.gov.tordetra.sped.lanrenor.infra.persistencia.tabelas;

import br.gov.tordetra.vepxml.persistencia.datasource.IItemDataSourceComValidade;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import lanrenor.ExcecaoCargaTabela;

/**
 * Tabela dos CST válidos no registro I100, lida do arquivo TabelaCstI100.txt (linhas
 * "código|descrição").
 */
public class TabelaCstI100 {

	private static TabelaCstI100 singleton;

	private String arquivo;
	private List<IItemDataSourceComValidade> itens;

	/**
	 * Package-private, so code in this package can build a table from another resource name.
	 */
	TabelaCstI100(String arquivo) {
		this.arquivo = arquivo;
	}

	public static synchronized TabelaCstI100 getSingleton() {
		if (singleton == null) {
			singleton = new TabelaCstI100("TabelaCstI100.txt");
		}
		return singleton;
	}

	/**
	 * Carrega a tabela na primeira chamada.
	 */
	public synchronized List<IItemDataSourceComValidade> getListaItens() throws ExcecaoCargaTabela {
		if (itens == null) {
			List<IItemDataSourceComValidade> lidos = new ArrayList<IItemDataSourceComValidade>();
			// A name without a leading slash is resolved in this class's package.
			InputStream entrada = TabelaCstI100.class.getResourceAsStream(arquivo);
			if (entrada == null) {
				throw new ExcecaoCargaTabela("Tabela de CST não encontrada: " + arquivo, null);
			}
			try (BufferedReader leitor = new BufferedReader(new InputStreamReader(entrada, StandardCharsets.UTF_8))) {
				String linha;
				while ((linha = leitor.readLine()) != null) {
					// Limit 2 splits only at the first pipe: "01|A|B" gives code "01" and
					// description "A|B"; a line without a pipe, including an empty line, aborts
					// the whole load.
					final String[] campos = linha.split("\\|", 2);
					if (campos.length < 2) {
						throw new ExcecaoCargaTabela("Linha inválida na tabela de CST: " + linha, null);
					}
					lidos.add(new IItemDataSourceComValidade() {
						public String getCodigo() {
							return campos[0];
						}

						public String getDescricao() {
							return campos[1];
						}
					});
				}
			} catch (IOException e) {
				throw new ExcecaoCargaTabela("Erro na leitura da tabela de CST: " + arquivo, e);
			}
			// itens is assigned only after every line has been read, so a failed load leaves it
			// null and the next call retries; later calls return this same list.
			itens = lidos;
		}
		return itens;
	}
}
