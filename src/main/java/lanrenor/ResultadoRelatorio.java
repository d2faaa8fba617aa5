package lanrenor;

/**
 * Resultado da geração de um relatório: um relatório pronto para ser preenchido.
 */
public interface ResultadoRelatorio extends RegistrosFiscaisReport {
}
