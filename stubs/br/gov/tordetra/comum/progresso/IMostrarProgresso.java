// Stand-in for the maker's common library: progress display callback (only passed along).
package br.gov.tordetra.comum.progresso;

/** Receives progress of long tasks. */
public interface IMostrarProgresso {
}
