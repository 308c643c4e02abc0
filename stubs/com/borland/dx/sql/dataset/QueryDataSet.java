/*
 * Stand-in for Borland DataExpress (not served by any registry): a data set filled by its
 * QueryDescriptor's SQL, with each :NAME bound from the parameter row, and whose saveChanges
 * writes the pending inserts, updates and deletes to its table. Own code, written from this
 * project's callers.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class QueryDataSet extends DataSet {
    private QueryDescriptor query;
    private Column[] declared = new Column[0];

    public void setQuery(QueryDescriptor query) {
        this.query = query;
    }

    public QueryDescriptor getQuery() {
        return query;
    }

    /** saveChanges writes through the query's database, whatever the resolver. */
    public void setResolver(QueryResolver resolver) {
    }

    /**
     * The argument is ignored in this stub, unlike DataExpress, where it chooses which column
     * properties a query takes from the database's metadata. Here, load gives a column that was
     * not declared a data type from its SQL type, and leaves a declared column's settings as they
     * were set.
     */
    public void setMetaDataUpdate(int metaDataUpdate) {
    }

    /** Declared columns keep their settings and are matched by name to the query's columns. */
    public void setColumns(Column[] columns) {
        super.setColumns(columns);
        declared = columns;
    }

    protected void open() {
        executeQuery();
    }

    public void refresh() {
        executeQuery();
    }

    /** Runs the query and loads all its rows, cursor on the first; a statement without rows is only run. */
    public void executeQuery() {
        List<Object> values = new ArrayList<Object>();
        String sql = bindParameters(query.getQueryString(), query.getParameterRow(), values);
        try (PreparedStatement statement = query.getDatabase().getJdbcConnection().prepareStatement(sql)) {
            setParameters(statement, values);
            if (statement.execute()) {
                try (ResultSet resultSet = statement.getResultSet()) {
                    load(resultSet);
                }
            }
            open = true;
        } catch (SQLException e) {
            throw new DataSetException(e.getMessage(), e);
        }
        fireChanged();
    }

    /** Turns each :NAME outside quotes into ?, adding the parameter row's value to values. */
    static String bindParameters(String sql, ParameterRow parameters, List<Object> values) {
        StringBuilder result = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            }
            if (c == ':' && !quoted && i + 1 < sql.length() && Character.isLetter(sql.charAt(i + 1))) {
                int end = i + 1;
                while (end < sql.length() && (Character.isLetterOrDigit(sql.charAt(end)) || sql.charAt(end) == '_')) {
                    end++;
                }
                values.add(parameters.getObject(sql.substring(i + 1, end)));
                result.append('?');
                i = end - 1;
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    private static void setParameters(PreparedStatement statement, List<Object> values) throws SQLException {
        for (int i = 0; i < values.size(); i++) {
            Object value = values.get(i);
            if (value instanceof Boolean) {
                // a BOOLEAN column over a numeric database column is written as 1 or 0
                value = Integer.valueOf(toInt(value));
            }
            if (value == null) {
                statement.setNull(i + 1, Types.NULL);
            } else {
                statement.setObject(i + 1, value);
            }
        }
    }

    /** Reads the metadata first: the driver closes the result after its last row. */
    private void load(ResultSet resultSet) throws SQLException {
        ResultSetMetaData metaData = resultSet.getMetaData();
        List<Column> loadedColumns = new ArrayList<Column>();
        int[] sqlTypes = new int[metaData.getColumnCount()];
        for (int i = 1; i <= metaData.getColumnCount(); i++) {
            sqlTypes[i - 1] = metaData.getColumnType(i);
            String name = metaData.getColumnLabel(i);
            int ordinal = findOrdinal(name);
            Column column = ordinal >= 0 ? columns.get(ordinal) : null;
            if (column == null) {
                column = new Column();
                column.setColumnName(name);
                column.setDataType(dataType(sqlTypes[i - 1]));
            }
            loadedColumns.add(column);
        }
        for (Column column : declared) {
            if (!loadedColumns.contains(column)) {
                loadedColumns.add(column);
            }
        }
        columns = loadedColumns;
        rows.clear();
        deleted.clear();
        cursor = 0;
        while (resultSet.next()) {
            Row row = new Row(columns.size());
            for (int i = 0; i < sqlTypes.length; i++) {
                row.values[i] = isText(sqlTypes[i]) ? resultSet.getString(i + 1) : resultSet.getObject(i + 1);
            }
            row.loaded = row.values.clone();
            rows.add(row);
        }
    }

    private static boolean isText(int sqlType) {
        return sqlType == Types.CHAR || sqlType == Types.VARCHAR || sqlType == Types.LONGVARCHAR || sqlType == Types.CLOB;
    }

    private static int dataType(int sqlType) {
        switch (sqlType) {
            case Types.SMALLINT:
                return Variant.SHORT;
            case Types.INTEGER:
            case Types.BIGINT:
                return Variant.INT;
            case Types.DATE:
            case Types.TIMESTAMP:
                return Variant.DATE;
            case Types.BOOLEAN:
                return Variant.BOOLEAN;
            default:
                return Variant.STRING;
        }
    }

    /**
     * Writes every pending delete, insert and update to the table named by setTableName, in one
     * transaction; rows are found by their row id columns' loaded values.
     */
    public void saveChanges() {
        post();
        if (!open) {
            return;
        }
        Connection connection = query.getDatabase().getJdbcConnection();
        try {
            connection.setAutoCommit(false);
            for (Row row : deleted) {
                List<Object> values = new ArrayList<Object>();
                String sql = "DELETE FROM " + getTableName() + whereRowId(row, values);
                execute(connection, sql, values, null, null);
            }
            for (Row row : rows) {
                List<Object> values = new ArrayList<Object>();
                StringBuilder names = new StringBuilder();
                if (row.loaded == null) {
                    List<String> keys = new ArrayList<String>();
                    for (int i = 0; i < columns.size(); i++) {
                        Column column = columns.get(i);
                        if (row.values[i] != null && !column.isReadOnly()) {
                            names.append(names.length() > 0 ? ", " : "").append(column.getColumnName());
                            values.add(row.values[i]);
                        } else if (row.values[i] == null && column.isRowId()) {
                            keys.add(column.getColumnName());
                        }
                    }
                    String sql = values.isEmpty() ? "INSERT INTO " + getTableName() + " DEFAULT VALUES"
                            : "INSERT INTO " + getTableName() + " (" + names + ") VALUES (" + "?, ".repeat(values.size() - 1) + "?)";
                    execute(connection, sql, values, keys, row);
                } else {
                    for (int i = 0; i < columns.size(); i++) {
                        Column column = columns.get(i);
                        if (!column.isReadOnly() && !java.util.Objects.equals(row.values[i], row.loaded[i])) {
                            names.append(names.length() > 0 ? ", " : "").append(column.getColumnName()).append(" = ?");
                            values.add(row.values[i]);
                        }
                    }
                    if (!values.isEmpty()) {
                        String sql = "UPDATE " + getTableName() + " SET " + names + whereRowId(row, values);
                        execute(connection, sql, values, null, null);
                    }
                }
            }
            connection.commit();
            deleted.clear();
            for (Row row : rows) {
                row.loaded = row.values.clone();
            }
        } catch (SQLException e) {
            try {
                connection.rollback();
            } catch (SQLException ignored) {
            }
            throw new DataSetException(e.getMessage(), e);
        } finally {
            try {
                connection.setAutoCommit(true);
            } catch (SQLException ignored) {
            }
        }
        fireChanged();
    }

    private String whereRowId(Row row, List<Object> values) {
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).isRowId()) {
                where.append(where.length() > 0 ? " AND " : " WHERE ").append(columns.get(i).getColumnName()).append(" = ?");
                values.add(row.loaded[i]);
            }
        }
        if (where.length() == 0) {
            throw new DataSetException("La tabla " + getTableName() + " no tiene columnas de identificación (rowId).");
        }
        return where.toString();
    }

    /** Runs one statement; for an insert, the generated row id values are put into the row. */
    private void execute(Connection connection, String sql, List<Object> values, List<String> keys, Row row) throws SQLException {
        boolean generated = keys != null && !keys.isEmpty();
        try (PreparedStatement statement = generated ? connection.prepareStatement(sql, keys.toArray(new String[0])) : connection.prepareStatement(sql)) {
            setParameters(statement, values);
            statement.executeUpdate();
            if (generated) {
                try (ResultSet resultSet = statement.getGeneratedKeys()) {
                    if (resultSet.next()) {
                        for (int i = 0; i < keys.size(); i++) {
                            row.values[findOrdinal(keys.get(i))] = resultSet.getObject(i + 1);
                        }
                    }
                }
            }
        }
    }
}
