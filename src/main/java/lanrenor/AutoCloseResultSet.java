/*
 * Wraps a JDBC result set so that running past its last row closes the session of the connection
 * behind it. The wrapper also offers static helpers that turn the rows of any result set into a
 * list of beans. next delegates to the wrapped set and, on false, builds a ConnectionSession over
 * the statement's connection and closes it. toBeanList walks the rows, fills a column-name map
 * through putColumnValue, and copies that map into a fresh bean for each row. The two typed
 * getObject overloads forward straight to the wrapped result set.
 */
package lanrenor;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.dbcp.DelegatingResultSet;

import br.gov.tordetra.bdembutido.gerente.sessao.ConnectionSession;

public  class AutoCloseResultSet extends DelegatingResultSet {

	public AutoCloseResultSet(ResultSet delegator) throws SQLException {
		// The statement is read from the wrapped result set; next later uses it to reach the
		// connection it closes.
		super(delegator.getStatement(), delegator);
	}
	
	/**
	 * Fecha a sessao da connection associada a este result set, 
	 * caso nao haja mais registros a serem percorridos. 
	 */
	public boolean next() throws SQLException
	{
		boolean retorno = super.next();
		if(!retorno)
		{
			// Only a false from next leads here, so a caller that stops before the end leaves the
			// session open.
			new ConnectionSession(super.getStatement().getConnection()).close();
		}
		return retorno;
	}
	
	// JDBC 4.1 methods that the DBCP 1.4 base class does not have.
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		return getDelegate().getObject(columnIndex, type);
	}

	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		return getDelegate().getObject(columnLabel, type);
	}

	/**
	 * Maps each row to a new instance of the prototype's class, copying each column into the
	 * property of the same name. Only the prototype's class is used, and it needs a no-argument
	 * constructor. The connection is closed after the last row, or when mapping fails.
	 */
	public static List toBeanList(Object prototype, ResultSet rs) throws SQLException {

        // ConvertUtils keeps one static registry, so these converters hold for every later
        // BeanUtils conversion, not just this call; with a null default, a value that cannot be
        // converted becomes null instead of an exception.
        ConvertUtils.register(new BigDecimalConverter(null), java.math.BigDecimal.class);
        ConvertUtils.register(new DateConverter(null), java.util.Date.class);

        Object bean;
        if (prototype == null) {
            throw new SQLException("getListDomainEnt: Null parameter");
        }

        // This call sits outside the try, so an SQLException here propagates without the finally
        // below closing the connection.
        ResultSetMetaData rsMetaData = rs.getMetaData();

        int cols = rsMetaData.getColumnCount();

        // Capacity equals the column count and the load factor is 1, so all columns fit without a
        // rehash; the same map is refilled for every row.
        HashMap properties = new HashMap(cols, 1);

        ArrayList list = new ArrayList();
        Class beanClass = prototype.getClass();

        try {
            while (rs.next()) {

                for (int i = 1; i <= cols; i++) {
                    putColumnValue(properties, rsMetaData, rs, i);
                }

                // newInstance also passes on any exception thrown by the constructor, and that
                // exception, like a copyProperties failure, ends in the catch below.
                bean = beanClass.newInstance();
                BeanUtils.copyProperties(bean, properties);
                list.add(bean);
                properties.clear();
            }

        } catch (Throwable t) {
            // Any Throwable, errors included, is printed and rethrown as an SQLException that
            // carries only the message, without the original cause.
            t.printStackTrace();
            throw new SQLException(t.getMessage());
        } finally {
            // The connection is closed directly here, not through the ConnectionSession that next
            // uses.
            rs.getStatement().getConnection().close();
        }
        return list;
    }

    /**
     * Reads column i (1-based) of the current row into properties under its column name, picking
     * the Java type from the JDBC type code. The path matters for SQL NULL: a NULL INTEGER column
     * is stored as Integer 0, because getInt returns 0, while a NULL DECIMAL column goes through
     * getString and is stored as null.
     */
    public static void putColumnValue(Map properties, ResultSetMetaData rsMetaData, ResultSet rs, int i)
            throws SQLException {

        String columnName;

        String value;
        columnName = rsMetaData.getColumnName(i);
        switch (rsMetaData.getColumnType(i)) {
            case Types.CHAR:   //just a string
            case Types.CLOB:   //large character object
            // Binary and BLOB columns are also read with getString, so the bean receives the
            // driver's text form of the bytes.
            case Types.BLOB:
            case Types.LONGVARBINARY:
            case Types.VARBINARY:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:

                properties.put(columnName, rs.getString(i));
                break;
            case Types.DOUBLE:
            // DOUBLE and DECIMAL pass through their text into BigDecimal, so "12.50" keeps scale
            // 2; text that BigDecimal cannot parse throws NumberFormatException.
            case Types.DECIMAL: {
                value = rs.getString(i);
                properties.put(columnName, (value != null ? new BigDecimal(value) : null));
                break;
            }
            case Types.TINYINT: {
                value = rs.getString(i);
                properties.put(columnName, (value != null ? new Byte(value) : null));
                break;
            }
            case Types.SMALLINT: {
                // SMALLINT, INTEGER and BIGINT use primitive getters, so NULL becomes 0.
                properties.put(columnName, new Short(rs.getShort(i)));
                break;
            }
            case Types.INTEGER: {
                properties.put(columnName, new Integer(rs.getInt(i)));
                break;
            }
            case Types.BIGINT: {
                properties.put(columnName, new Long(rs.getLong(i)));
                break;
            }
            case Types.FLOAT: {

                // FLOAT uses getDouble and stores 0.0 for NULL, whereas REAL below reads text and
                // keeps null.
                properties.put(columnName, new Double(rs.getDouble(i)));
                break;
            }
            case Types.REAL: {
                value = rs.getString(i);
                properties.put(columnName, (value != null ? new Double(value) : null));
                break;
            }

            case Types.DATE: {
                properties.put(columnName, rs.getDate(i));
                break;
            }
            case Types.TIME: {
                properties.put(columnName, rs.getTime(i));
                break;
            }
            case Types.TIMESTAMP: {
                properties.put(columnName, rs.getTimestamp(i));
                break;
            }
            default: {
                // Unlisted types, for example BIT or BOOLEAN, are stored as text under the column
                // name plus "String", so a column ATIVO fills a property named ATIVOString.
                properties.put(columnName + "String", rs.getString(i));
            }

        }
    }



    /**
     * A non-static inner class, so each instance needs an enclosing AutoCloseResultSet; it only
     * holds an index, a name and a value through getters and setters.
     */
    class ColumnBinding {
        private int columnIndex;
        private String columnName;
        private Object value;

        public int getColumnIndex() {
            return columnIndex;
        }

        public void setColumnIndex(int columnIndex) {
            this.columnIndex = columnIndex;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }

}
