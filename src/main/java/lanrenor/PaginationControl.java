package lanrenor;

/**
 * Controle de paginação das fontes de dados dos relatórios.
 */
public interface PaginationControl {

	public void setHabilitarPaginacao(boolean habilitar);

	public void setPagina(long pagina);
}
