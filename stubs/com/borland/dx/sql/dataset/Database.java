/*
 * Stand-in for Borland DataExpress (not served by any registry): one JDBC connection made from
 * its ConnectionDescriptor, opened on openConnection() or on first use and closed on
 * closeConnection(). Own code, written from this project's callers.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSetException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

public class Database {
    private ConnectionDescriptor connection;
    private Connection jdbcConnection;
    private String connectedURL;

    public void setConnection(ConnectionDescriptor connection) {
        this.connection = connection;
    }

    public ConnectionDescriptor getConnection() {
        return connection;
    }

    /** Connects with the descriptor's current settings, again when its URL has changed. */
    public void openConnection() {
        try {
            if (jdbcConnection == null || jdbcConnection.isClosed() || !connection.getConnectionURL().equals(connectedURL)) {
                Class.forName(connection.getDriver());
                Properties properties = new Properties();
                properties.setProperty("user", connection.getUserName());
                properties.setProperty("password", connection.getPassword());
                properties.setProperty("charSet", "UTF-8");
                jdbcConnection = DriverManager.getConnection(connection.getConnectionURL(), properties);
                connectedURL = connection.getConnectionURL();
            }
        } catch (Exception e) {
            throw new DataSetException(e.getMessage(), e);
        }
    }

    public void closeConnection() {
        try {
            if (jdbcConnection != null) {
                jdbcConnection.close();
            }
        } catch (Exception e) {
            throw new DataSetException(e.getMessage(), e);
        }
    }

    public Connection getJdbcConnection() {
        openConnection();
        return jdbcConnection;
    }
}
