/*
 * Stand-in for Borland DataExpress (not served by any registry): the JDBC settings of a
 * Database. Own code, written from this project's callers.
 */
package com.borland.dx.sql.dataset;

public class ConnectionDescriptor {
    private String connectionURL;
    private String userName;
    private String password;
    private String driver;

    public ConnectionDescriptor(String connectionURL, String userName, String password, boolean promptPassword, String driver) {
        this.connectionURL = connectionURL;
        this.userName = userName;
        this.password = password;
        this.driver = driver;
    }

    public String getConnectionURL() { return connectionURL; }
    public void setConnectionURL(String connectionURL) { this.connectionURL = connectionURL; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getDriver() { return driver; }
    public void setDriver(String driver) { this.driver = driver; }
}
