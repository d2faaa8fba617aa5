package lanrenor;

import br.gov.tordetra.comum.util.StringUtil;
import br.gov.tordetra.sped.lanrenor.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.lanrenor.infra.descritor.EnumXmlDescritorEscrituracao;
import br.gov.tordetra.sped.lanrenor.relatorios.controle.ControleGerarRelatorioContrato;
import br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.cabecalhorodape.entidade.ParametroCabecalhoRodape;
import br.gov.tordetra.sped.lanrenor.relatorios.visualizarregistrosfiscais.entidade.RegistrosFiscaisConsolidado;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.iterador.IIteradorRegistro;
import br.gov.tordetra.vepxml.persistencia.querydinamica.FiltroCampoValorComparador;
import br.gov.tordetra.vepxml.persistencia.querydinamica.ParametroCampoValor;

import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperReport;

/**
 * 
 * <b>RegistrosFiscaisReportBuilder - Classe que faz o builder do relatorio de Registros Fiscais.</b>
 * 
 */
public class RegistrosFiscaisReportBuilder {

	/** Conexão com o banco de dados. */
	protected IPersistencia persistencia;

	/** Especifica o contrato entre o Control  e a View para o caso de uso "Gerar Relatórios". */
	private ControleGerarRelatorioContrato controleRelatorio;

	/**
	 * Cria um novo builder do relatorio de Registros Fiscais.
	 * 
	 * @param persistenciaEscrituracao conexão com o banco de dados.
	 * @param controleGerarRelatorio controle do relatorio
	 */
	public RegistrosFiscaisReportBuilder(IPersistencia persistenciaEscrituracao, ControleGerarRelatorioContrato controleGerarRelatorio) {
		this.persistencia = persistenciaEscrituracao;
		this.controleRelatorio = controleGerarRelatorio;
	}

	/**
	 * Retorna o iterador dos registros '0140' da escrituração.
	 * 
	 * @param escrituracao escrituração fiscal.
	 * @return iterador dos registros
	 * @throws ExcecaoAcessoPersistencia exceção lançada pela camada de persistencia em caso de problemas de conexão e manipulação de dados.
	 */
	public IIteradorRegistro findRegistros0140(Escrituracao escrituracao) throws ExcecaoAcessoPersistencia {
		// lista de filtros vazia: busca todos os registros
		List<FiltroCampoValorComparador> lista = new ArrayList<FiltroCampoValorComparador>();
		return persistencia.getDao().pesquisar(escrituracao.getDescritor().getMetadadosRegistro("0140"), lista);
	}

	/**
	 * Retorna o iterador dos registros de estabelecimento.
	 * 
	 * @param estabelecimento Número CNPJ com 14 posições que identifica o estabelecimento matriz/filial.
	 * @param escrituracao escrituração fiscal.
	 * @return iterador dos registros de estabelecimento
	 * @throws ExcecaoAcessoPersistencia exceção lançada pela camada de persistencia em caso de problemas de conexão e manipulação de dados.
	 */
	public IIteradorRegistro findRegistrosEstabelecimento(String estabelecimento, Escrituracao escrituracao) throws ExcecaoAcessoPersistencia {
		List<ParametroCampoValor> parametros = new ArrayList<ParametroCampoValor>();
		parametros.add(new ParametroCampoValor("ESTABELECIMENTO", estabelecimento));

		// Descriptors from DESCRITOR_4001 onward query in mode b with two extra SQL fragments.
		// Older ones use mode a with only ESTABELECIMENTO.
		if (escrituracao.getEnumXmlDescritorEscrituracao().getIdDescritor().intValue() >= EnumXmlDescritorEscrituracao.DESCRITOR_4001.getIdDescritor().intValue()) {
			String sql_c175 = "";
			String complementoC870C880 = "";

			// The numeric descriptor id gates each fragment: C175 from 4006, C870/C880 from 4007.
			// A non-numeric id makes parseInt throw NumberFormatException.
			if(Integer.parseInt(escrituracao.getDescritor().getId()) >= EnumXmlDescritorEscrituracao.DESCRITOR_4006.getIdDescritor()) {
				// The fragment is built while parametros still holds only ESTABELECIMENTO.
				sql_c175 = persistencia.getDao().obterSql("RegistrosFiscaisConsolidadoEstabelecimentoLeiaute003_C175", parametros);	
			}

			if(Integer.parseInt(escrituracao.getDescritor().getId()) >= EnumXmlDescritorEscrituracao.DESCRITOR_4007.getIdDescritor()) {
				complementoC870C880 = persistencia.getDao().obterSql("RegistrosFiscaisConsolidadoEstabelecimentoLeiaute003_C870_C880", parametros);		
			}

			// Both entries are added on every mode b call, so both names are always present. Below
			// 4006 or 4007 the value is an empty string.
			parametros.add(new ParametroCampoValor("RegistrosFiscaisConsolidadoEstabelecimentoLeiaute003_C175", sql_c175));
			parametros.add(new ParametroCampoValor("RegistrosFiscaisConsolidadoEstabelecimentoLeiaute003_C870_C880", complementoC870C880));

			return persistencia.getDao().pesquisarPorConsulta(escrituracao.getDescritor().getMetadadosRegistro("0140"), ModoConsulta.b.name(), parametros);
		} 

		return persistencia.getDao().pesquisarPorConsulta(escrituracao.getDescritor().getMetadadosRegistro("0140"), ModoConsulta.a.name(), parametros);
	}

	/**
	 * Método responsável por construir o relatório de registros fiscais conforme o leiaute da escrituração.
	 * 
	 * @param estabelecimentosSelecionados números CNPJ que identificam os estabelecimentos matriz/filial.
	 * @param escrituracao escrituração fiscal.
	 * @return relatório de registros fiscais pronto para execução
	 * @throws FileNotFoundException caso o arquivo não seja encontrado.
	 * @throws JRException lançada sempre que a execução de qualquer relatório for cancelada ou tiver erro.
	 * @throws ExcecaoAcessoPersistencia exceção lançada pela camada de persistencia em caso de problemas de conexão e manipulação de dados.
	 */
	public RegistrosFiscaisReport buildReport(List<String> estabelecimentosSelecionados, Escrituracao escrituracao) throws FileNotFoundException, JRException, ExcecaoAcessoPersistencia {
		ParametroCabecalhoRodape parametros = controleRelatorio.getParametroCabecalhoRodape();

		// Layout III selects the 3001 sub-report and the layout III template, and turns on the
		// regime text further down.
		boolean leiauteIII = escrituracao.getEnumXmlDescritorEscrituracao().getIdDescritor().intValue() >= EnumXmlDescritorEscrituracao.DESCRITOR_4001.getIdDescritor().intValue();

		JasperReport relatorioJasper;
		if(leiauteIII) {
			relatorioJasper = ReportTemplate.RELATORIO_REGISTROS_FISCAIS_3001_V1.getCompiledReport();
		} else {
			relatorioJasper = ReportTemplate.RELATORIO_REGISTROS_FISCAIS.getCompiledReport();
		}

		// Adiciona a lista dos Dados Consolidados por CST
		List<RegistrosFiscaisConsolidado> listaRFC = new ArrayList<RegistrosFiscaisConsolidado>();

		RegistrosFiscaisConsolidado rfc;
		boolean temCstR, temCstO, adicionaCabecalho;
		BigDecimal totValTotItem_R, totBasePISPASEP_R, totBaseCOFINS_R, totValPISPASEP_R, totValCOFINS_R;
		BigDecimal totValTotItem_O, totBasePISPASEP_O, totBaseCOFINS_O, totValPISPASEP_O, totValCOFINS_O;
		int posicTotReceitas, posicTotOpCredito;

		for (String estab : estabelecimentosSelecionados) {
			// Totals restart for each establishment, so each one gets its own total rows.
			totValTotItem_R = totBasePISPASEP_R = totBaseCOFINS_R = totValPISPASEP_R = totValCOFINS_R = BigDecimal.ZERO; 
			totValTotItem_O = totBasePISPASEP_O = totBaseCOFINS_O = totValPISPASEP_O = totValCOFINS_O = BigDecimal.ZERO; 

			// Each entry holds the 14-character CNPJ first, and anything after it is appended to
			// the header after formatting. Entries shorter than 14 characters throw
			// StringIndexOutOfBoundsException.
			IIteradorRegistro registrosEstabelecimentos = findRegistrosEstabelecimento(estab.substring(0, 14), escrituracao);

			try{

				rfc = new RegistrosFiscaisConsolidado();
				temCstR = temCstO = false;
				posicTotReceitas = posicTotOpCredito = 0;
				// The header row is added only on the first record, so an establishment with no
				// records adds nothing to the list.
				adicionaCabecalho = true;

				for (Registro registro : registrosEstabelecimentos) {

					if (adicionaCabecalho) {
						adicionaCabecalho = false;
						rfc = new RegistrosFiscaisConsolidado();
						rfc.setCst(StringUtil.formatarCnpj(estab.substring(0,14)) + estab.substring(14));
						// The header row carries "*" in the value column instead of an amount.
						rfc.setValorTotaldoBem("*");
						listaRFC.add(rfc);
					}

					rfc = new RegistrosFiscaisConsolidado();
					rfc.setCst(registro.getCampo("cst").toString()==null ? " " : registro.getCampo("cst").toString());
					// Amounts pass through getBigDecimal(2) and formatCurrency, e.g. 3506.73 is
					// shown as "3.506,73".
					rfc.setValorTotaldoBem(formatCurrency(registro.getCampo("valorTotaldoBem").getBigDecimal(2).toString()));
					rfc.setBaseCalculoPISPASEP(formatCurrency(registro.getCampo("baseCalculoPISPASEP").getBigDecimal(2).toString()));
					rfc.setBaseCalculoCOFINS(formatCurrency(registro.getCampo("baseCalculoCOFINS").getBigDecimal(2).toString()));
					rfc.setValorPISPASEP(formatCurrency(registro.getCampo("valorPISPASEP").getBigDecimal(2).toString()));
					rfc.setValorCOFINS(formatCurrency(registro.getCampo("valorCOFINS").getBigDecimal(2).toString()));

					// CST is compared as text, so only two-character codes order like numbers.
					// Codes outside "01".."99" are built but neither listed nor totalled.
					if ((registro.getCampo("cst").toString().compareTo("01") >= 0) &&
							(registro.getCampo("cst").toString().compareTo("99") <= 0)) {
						listaRFC.add(rfc);
						// "01" to "49" add to the revenue/outgoing totals and "50" to "98" to the
						// credit-operation totals. "99" is listed but enters neither total.
						if (registro.getCampo("cst").toString().compareTo("50") < 0) {
							temCstR = true;
							// The index just past the latest revenue row, counted over the whole
							// list across establishments. The revenue total is inserted there.
							posicTotReceitas = listaRFC.size();
							totValTotItem_R = totValTotItem_R.add(registro.getCampo("valorTotaldoBem").getBigDecimal(2));
							totBasePISPASEP_R = totBasePISPASEP_R.add(registro.getCampo("baseCalculoPISPASEP").getBigDecimal(2));
							totBaseCOFINS_R = totBaseCOFINS_R.add(registro.getCampo("baseCalculoCOFINS").getBigDecimal(2));
							totValPISPASEP_R = totValPISPASEP_R.add(registro.getCampo("valorPISPASEP").getBigDecimal(2));
							totValCOFINS_R = totValCOFINS_R.add(registro.getCampo("valorCOFINS").getBigDecimal(2));
						} else if (registro.getCampo("cst").toString().compareTo("98") <= 0) {
							temCstO = true;
							posicTotOpCredito = listaRFC.size();
							totValTotItem_O = totValTotItem_O.add(registro.getCampo("valorTotaldoBem").getBigDecimal(2));
							totBasePISPASEP_O = totBasePISPASEP_O.add(registro.getCampo("baseCalculoPISPASEP").getBigDecimal(2));
							totBaseCOFINS_O = totBaseCOFINS_O.add(registro.getCampo("baseCalculoCOFINS").getBigDecimal(2));
							totValPISPASEP_O = totValPISPASEP_O.add(registro.getCampo("valorPISPASEP").getBigDecimal(2));
							totValCOFINS_O = totValCOFINS_O.add(registro.getCampo("valorCOFINS").getBigDecimal(2));
						}
					}
				}

				if (temCstR){
					rfc = new RegistrosFiscaisConsolidado();
					rfc.setCst("TOTAL RECEITAS/SAÍDAS");
					rfc.setValorTotaldoBem(formatCurrency(totValTotItem_R.toString()));
					rfc.setBaseCalculoPISPASEP(formatCurrency(totBasePISPASEP_R.toString()));
					rfc.setBaseCalculoCOFINS(formatCurrency(totBaseCOFINS_R.toString()));
					rfc.setValorPISPASEP(formatCurrency(totValPISPASEP_R.toString()));
					rfc.setValorCOFINS(formatCurrency(totValCOFINS_R.toString()));
					// Example with rows header, 01, 50: posicTotReceitas is 2 and
					// posicTotOpCredito is 3. Inserting the revenue total at 2 shifts the 50 row
					// to 3, so the credit total goes to 4.
					listaRFC.add(posicTotReceitas, rfc);
				}

				if (temCstO) {
					rfc = new RegistrosFiscaisConsolidado();
					rfc.setCst("TOTAL AQUISIÇÕES/CUSTOS/DESPESAS");
					rfc.setValorTotaldoBem(formatCurrency(totValTotItem_O.toString()));
					rfc.setBaseCalculoPISPASEP(formatCurrency(totBasePISPASEP_O.toString()));
					rfc.setBaseCalculoCOFINS(formatCurrency(totBaseCOFINS_O.toString()));
					rfc.setValorPISPASEP(formatCurrency(totValPISPASEP_O.toString()));
					rfc.setValorCOFINS(formatCurrency(totValCOFINS_O.toString()));

					if (temCstR) // se houve também Receita, soma + 1 a posição de Opercações com crédito
						posicTotOpCredito++;

					listaRFC.add(posicTotOpCredito, rfc); // adiciona Operação com Crédito
				}

			}finally {
				// The iterator is closed even when reading a row throws.
				if (registrosEstabelecimentos != null) {
					registrosEstabelecimentos.fechar();
				}
			}
		}

		String regime = "";
		if (leiauteIII) {
			// Both registers are fetched with no filter.
			Registro reg0110 = persistencia.getDao().buscarRegistro(escrituracao.getDescritor().getMetadadosRegistro("0110"), new ArrayList<ParametroCampoValor>());
			Registro reg0000 = persistencia.getDao().buscarRegistro(escrituracao.getDescritor().getMetadadosRegistro("0000"), new ArrayList<ParametroCampoValor>());
			
			if(Campo.verificaVazio(reg0000.getCampo("IND_ATIV").getValor()) == false && reg0000.getCampo("IND_ATIV").getValor().equals("3")) { // 9.718
				regime = "Escrituração de BLOCO I - Pessoas Jur\u00ed\u00addicas Referidas nos §§ 6º, 8º e 9º do art. 3º da Lei nº 9.718, de 1998"; 	
			}else {
				// An empty IND_REG_CUM gives the same text as code 9.
				if(Campo.verificaVazio(reg0110.getCampo("IND_REG_CUM").getValor()) == true) {

					regime = "Escrituração detalhada pelo regime de competência";
				} else {
					// A non-numeric code makes parseInt throw NumberFormatException. Codes other
					// than 1, 2 and 9 leave the regime empty.
					switch (Integer.parseInt(reg0110.getCampo("IND_REG_CUM").getValor())) {
					case 1:
						regime = "Escrituração consolidada pelo regime de caixa";
						break;
					case 2:
						regime = "Escrituração consolidada pelo regime de competência";
						break;
					case 9:
						regime = "Escrituração detalhada pelo regime de competência";
						break;	
					default:
						regime = "";
						break;
					}	
				}
			}
		}
		// Layouts before layout III always get an empty regime.
		parametros.setRegime(regime);

		RegistrosFiscaisDataSource dsListaRFC = new RegistrosFiscaisDataSource(listaRFC);

		JasperReport template = leiauteIII ? ReportTemplate.TEMPLATE_FISCAIS_LEIAUTE_III.getCompiledReport() : ReportTemplate.TEMPLATE_FISCAIS.getCompiledReport();
		parametros.setTitulo(TipoRelatorio.REGISTROS_FISCAIS);

		ReportParameters par = new ReportParameters(parametros);
		// The layout-specific report reaches the template as parameter "subReport", and dsListaRFC
		// is the template's data source.
		par.adicionar("subReport", relatorioJasper);

		return new ReportExecution(dsListaRFC, template, par);
	}

	/**
	 * Formata a string de um valor (ex.: 3506.73) no padrão monetário brasileiro (ex.: 3.506,73).
	 * 
	 * @param moedaEntrada string referencia da moeda.
	 * @return a string com o valor da moeda formatada.
	 */
	public static String formatCurrency(String moedaEntrada) {
		// Returns "" for null or empty input, and returns the input unchanged if it cannot be
		// parsed or formatted.
		int decimal = 2;
		boolean e_moeda = true;
		DecimalFormatSymbols decimalFormat = new DecimalFormatSymbols(new Locale("pt", "BR"));
		DecimalFormat df = new DecimalFormat();
		df.setDecimalFormatSymbols(decimalFormat);

		String strD = "";
		// Builds ",00" for two decimals. The second "0" comes from the char '0' appended to the
		// String.
		for (int i = 0; i < decimal; i++) {
			strD += (i == 0 ? ",0" : '0');
		}

		try {
			if ((moedaEntrada != null) && (moedaEntrada.length() > 0)) {
				// The pattern is localized with pt-BR symbols, where "." groups thousands and ","
				// separates decimals. For example, -1234567.5 becomes "-1.234.567,50".
				// DecimalFormat rounds half-even by default, so "0.125" becomes "0,12".
				if (e_moeda)
					df.applyLocalizedPattern("###.###.##0" + strD);
				else
					df.applyLocalizedPattern("##0" + strD + "%");

				// BigDecimal parses the input, so it must use "." as its decimal point. "3.506,73"
				// throws NumberFormatException and comes back unchanged.
				BigDecimal num;
				if (e_moeda)
					num = new BigDecimal(moedaEntrada);
				else {
					num = new BigDecimal(moedaEntrada);
					num = num.divide(new BigDecimal(100));
				}
				return df.format(num);
			} else
				return "";
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		return moedaEntrada;
	}
}
