package lanrenor;

import br.gov.tordetra.comum.util.StringUtil;
import br.gov.tordetra.sped.lanrenor.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.lanrenor.relatorios.controle.ControleRelatorioBase;
import br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.cabecalhorodape.entidade.ParametroCabecalhoRodape;
import br.gov.tordetra.sped.lanrenor.relatorios.visualizarreceitabruta.entidade.ReceitaBrutaConsolidado;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.iterador.IIteradorRegistro;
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

public class ReceitaBrutaReport extends ControleRelatorioBase {

	protected IPersistencia persistencia;
	private ParametroCabecalhoRodape cabecalhoRodape;

	public ReceitaBrutaReport(IPersistencia persistencia, ParametroCabecalhoRodape cabecalhoRodape) {
		this.persistencia = persistencia;
		this.cabecalhoRodape = cabecalhoRodape;
	}

	public IIteradorRegistro getRegistrosBase(Escrituracao escrituracao) throws ExcecaoAcessoPersistencia {
		List<ParametroCampoValor> parametros = new ArrayList<ParametroCampoValor>();
		// Runs the query named ModoConsulta.f with an empty parameter list.
		return persistencia.getGerenciadorConsulta().consultarRegistros(escrituracao.getDescritor().getMetadadosRegistro("0140"), ModoConsulta.f.name(), parametros);
	}
	
	public IIteradorRegistro getRegistrosAtividades(Escrituracao escrituracao) throws ExcecaoAcessoPersistencia {
		List<ParametroCampoValor> parametros = new ArrayList<ParametroCampoValor>();
		return persistencia.getGerenciadorConsulta().consultarRegistros(escrituracao.getDescritor().getMetadadosRegistro("0140"), ModoConsulta.e.name(), parametros);
	}

	public IIteradorRegistro getRegistrosPorAtividade(String atividade, Escrituracao escrituracao) throws ExcecaoAcessoPersistencia {
		List<ParametroCampoValor> parametros = new ArrayList<ParametroCampoValor>();
		// The key is bound to the query parameter ATIVIDADE; the next method binds ESTABELECIMENTO
		// in the same way.
		parametros.add(new ParametroCampoValor("ATIVIDADE", atividade));

		return persistencia.getGerenciadorConsulta().consultarRegistros(escrituracao.getDescritor().getMetadadosRegistro("0140"), ModoConsulta.c.name(), parametros);
	}

	public IIteradorRegistro getRegistrosPorEstabelecimento(String estabelecimento, Escrituracao escrituracao) throws ExcecaoAcessoPersistencia {
		List<ParametroCampoValor> parametros = new ArrayList<ParametroCampoValor>();
		parametros.add(new ParametroCampoValor("ESTABELECIMENTO", estabelecimento));

		return persistencia.getGerenciadorConsulta().consultarRegistros(escrituracao.getDescritor().getMetadadosRegistro("0140"), ModoConsulta.d.name(), parametros);
	}

	public VisualizadorRelatorio gerarRelatorio(List<String> estabelecimentosOuAtividades, Escrituracao escrituracao, String tipoDeRelatorio) throws FileNotFoundException, JRException, ExcecaoAcessoPersistencia {
		List<ReceitaBrutaConsolidado> listaRBC = new ArrayList<ReceitaBrutaConsolidado>();
		boolean temDados = false;

		for (String estabOuAtiv : estabelecimentosOuAtividades) {

			BigDecimal totValorRB = BigDecimal.ZERO;
			BigDecimal totValorExclusoes = BigDecimal.ZERO;
			BigDecimal totValorBC = BigDecimal.ZERO;
			BigDecimal totValorContribuicao = BigDecimal.ZERO;

			// With "porEstabelecimento" each key is an activity and is queried whole. With any
			// other value only the first 14 characters are used as the establishment, so such keys
			// must be at least 14 characters long or substring throws.
			IIteradorRegistro registrosEstabelecimentos = tipoDeRelatorio.equals("porEstabelecimento") ? getRegistrosPorAtividade(estabOuAtiv, escrituracao) : getRegistrosPorEstabelecimento(estabOuAtiv.substring(0, 14), escrituracao);

			try {
				ReceitaBrutaConsolidado rbc = new ReceitaBrutaConsolidado();

				// Stays true until the first record arrives, so a key with no records gets no
				// header, and the same flag later decides whether a TOTAL row is added.
				boolean adicionaCabecalho = true;
				int posicTotReceitas = 0;

				for (Registro registro : registrosEstabelecimentos) {

					if (adicionaCabecalho) {
						adicionaCabecalho = false;
						rbc = new ReceitaBrutaConsolidado();
						// In the second layout the key's first 14 characters are formatted with
						// formatarCnpj and the rest of the key is appended unchanged.
						rbc.setAtividadeOuEstabelecimento(tipoDeRelatorio.equals("porEstabelecimento") ? estabOuAtiv : StringUtil.formatarCnpj(estabOuAtiv.substring(0, 14)) + estabOuAtiv.substring(14));
						// The header row carries only the key and "*" in valorRB; its other
						// amounts are left unset.
						rbc.setValorRB("*");
						listaRBC.add(rbc);
					}

					// temDados covers every key processed so far; it picks the data source below.
					temDados = true;

					rbc = new ReceitaBrutaConsolidado();
					// In the by-establishment layout each record's value is formatted as a CNPJ;
					// in the other layout it is used as it stands.
					String aux = tipoDeRelatorio.equals("porEstabelecimento") ? StringUtil.formatarCnpj(registro.getCampo("atividadeOuEstabelecimento").toString()) : registro.getCampo("atividadeOuEstabelecimento").toString();

					rbc.setAtividadeOuEstabelecimento(registro.getCampo("atividadeOuEstabelecimento").toString() == null ? " " : aux);
					// Each amount is read with getBigDecimal(2), turned into text and reformatted;
					// for example "1234.50" becomes "1.234,50", and aliquota gets "%" appended.
					rbc.setValorRB(formatarMoeda(registro.getCampo("valorRB").getBigDecimal(2).toString()));
					rbc.setValorExclusoes(formatarMoeda(registro.getCampo("valorExclusoes").getBigDecimal(2).toString()));
					rbc.setValorBC(formatarMoeda(registro.getCampo("valorBC").getBigDecimal(2).toString()));
					rbc.setAliquota(formatarMoeda(registro.getCampo("aliquota").getBigDecimal(2).toString()).concat("%"));
					rbc.setValorContribuicao(formatarMoeda(registro.getCampo("valorContribuicao").getBigDecimal(2).toString()));

					listaRBC.add(rbc);

					// Holds the list size just after this record row. With the header at index 0
					// and two records at 1 and 2, it ends at 3, so TOTAL is inserted right after
					// the last record.
					posicTotReceitas = listaRBC.size();

					// Totals add the unformatted BigDecimals, so the text formatting never feeds
					// back into the sums.
					totValorRB = totValorRB.add(registro.getCampo("valorRB").getBigDecimal(2));
					totValorExclusoes = totValorExclusoes.add(registro.getCampo("valorExclusoes").getBigDecimal(2));
					totValorBC = totValorBC.add(registro.getCampo("valorBC").getBigDecimal(2));
					totValorContribuicao = totValorContribuicao.add(registro.getCampo("valorContribuicao").getBigDecimal(2));
				}

				// Only a key that had records gets its TOTAL row.
				if (!adicionaCabecalho) {
					rbc = new ReceitaBrutaConsolidado();
					rbc.setAtividadeOuEstabelecimento("TOTAL");
					rbc.setValorRB(formatarMoeda(totValorRB.toString()));
					rbc.setValorExclusoes(formatarMoeda(totValorExclusoes.toString()));
					rbc.setValorBC(formatarMoeda(totValorBC.toString()));
					rbc.setAliquota(" ");
					rbc.setValorContribuicao(formatarMoeda(totValorContribuicao.toString()));

					listaRBC.add(posicTotReceitas, rbc);
				}
			} finally {
				if (registrosEstabelecimentos != null) {
					// Runs even if formatting throws, so each key's iterator is closed before the
					// next key is queried.
					registrosEstabelecimentos.fechar();
				}
			}
		}

        ReportParameters parametros;

		// Any value other than "porEstabelecimento" gets the activities title and column labels.
		if(tipoDeRelatorio.equals("porEstabelecimento")){
			cabecalhoRodape.setTitulo(TipoRelatorio.CONTRIBUICAO_RECEITA_BRUTA_ESTABELECIMENTO);
			parametros = criarParametros(cabecalhoRodape);
			parametros.adicionar("coluna1", "Estabelecimento");
			parametros.adicionar("agrupamento", "Código de Atividade:");
		}else{
			cabecalhoRodape.setTitulo(TipoRelatorio.CONTRIBUICAO_RECEITA_BRUTA_ATIVIDADES);
			parametros = criarParametros(cabecalhoRodape);
			parametros.adicionar("coluna1", "Código de Atividade - Tabela 5.1.1");
			parametros.adicionar("agrupamento", "CNPJ do Estabelecimento:");
		}

		ReceitaBrutaDataSource dsListaRBC;

		if (temDados) {
			dsListaRBC = new ReceitaBrutaDataSource(listaRBC);
		} else {
			dsListaRBC = new ReceitaBrutaDataSource(null);
		}

		JasperReport relatorioJasper = ReportTemplate.RELATORIO_RECEITA_BRUTA.getCompiledReport();
		JasperReport template = ReportTemplate.TEMPLATE_BLOCO_I.getCompiledReport();
		parametros.adicionar("subReport", relatorioJasper);

        ReportExecution rel = new ReportExecution(dsListaRBC, template, parametros);

		// The template is filled here, and the viewer receives the resulting JasperPrint.
		return new VisualizadorRelatorio(rel.getJasperPrint());
	}
	
	/**
	 * Parses the text as a BigDecimal and prints it with pt-BR symbols, digit groups of three and
	 * exactly two decimals; "1234.5" gives "1.234,50" and "-0.3" gives "-0,30". Null or empty
	 * input returns "", and text that fails to parse is returned unchanged after its stack trace
	 * is printed.
	 */
	private static String formatarMoeda(String moedaEntrada) {
        int decimal = 2;
		boolean e_moeda = true;
        DecimalFormatSymbols decimalFormat = new DecimalFormatSymbols(new Locale("pt", "BR"));
        DecimalFormat df = new DecimalFormat();
        df.setDecimalFormatSymbols(decimalFormat);

        //Monta o numero de casas decimais (parte decimal)
        String strD = "";
        for (int i = 0; i < decimal; i++) {
            // With decimal = 2 this yields ",00": i = 0 appends ",0" and i = 1 appends the char
            // '0'.
            strD += (i==0?",0":'0');
        }
        try {
            if (moedaEntrada != null && moedaEntrada.length() > 0) {
                if (e_moeda) {
                    // A localized pattern uses the locale's symbols, so in pt-BR '.' is the
                    // grouping mark and ',' the decimal mark.
                    df.applyLocalizedPattern("###.###.##0" + strD);
                } else {
                    df.applyLocalizedPattern("##0"+strD+"%");
                }

                BigDecimal num = e_moeda ? new BigDecimal(moedaEntrada) : new BigDecimal(moedaEntrada).divide(new BigDecimal(100));
                // DecimalFormat rounds HALF_EVEN by default, so "2.345" prints as "2,34" and
                // "2.355" as "2,36".
                return df.format(num);
            }else{
                return "";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
		catch(NullPointerException npe){
			npe.printStackTrace();
		}
        return moedaEntrada;
    }
	
}
