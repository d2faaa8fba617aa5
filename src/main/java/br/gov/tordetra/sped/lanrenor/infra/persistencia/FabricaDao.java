/*
 * Builds report DAOs over one shared data source and set of query texts. Each getter creates a new
 * DAO on every call, and nothing is cached.
 */
package br.gov.tordetra.sped.lanrenor.infra.persistencia;

import java.util.Properties;

import javax.sql.DataSource;

import lanrenor.ConsolidacaoPisPasepDao;
import lanrenor.CstDao;
import lanrenor.DemonstracaoCreditosDao;
import lanrenor.ReportDao;

/**
 * Fábrica dos DAOs dos relatórios.
 */
public class FabricaDao {

	private DataSource fonteDados;
	private Properties consultas;

	public FabricaDao(DataSource fonteDados, Properties consultas) {
		this.fonteDados = fonteDados;
		this.consultas = consultas;
	}

	public ConsolidacaoPisPasepDao getConsolidacaoPisPasepDao() {
		return new ConsolidacaoPisPasepDao(fonteDados, consultas);
	}

	public DemonstracaoCreditosDao getDemonstracaoCreditosDao() {
		return new DemonstracaoCreditosDao(fonteDados, consultas);
	}

	public CstDao getCstDao() {
		return new CstDao(fonteDados, consultas);
	}

	/**
	 * getDaoI200 and getDaoI300 build the same DAO class and differ only in the record code they
	 * pass, "I200" or "I300".
	 */
	public ReportDao getDaoI200() {
		return new ReportDao(fonteDados, consultas, "I200");
	}

	public ReportDao getDaoI300() {
		return new ReportDao(fonteDados, consultas, "I300");
	}
}
