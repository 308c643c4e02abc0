package emm;

import com.borland.dbswing.JdbTable;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.borland.dbswing.JdbTable;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Shared by the tests: a new database made from the shipped script at the default settings' path
 * (the tests run in target/), a GreenMail SMTP server, and the program started once as a user
 * starts it.
 */
final class TestSupport {
  static final GreenMail smtp = new GreenMail(ServerSetupTest.SMTP).withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
  static final String dbPath = System.getProperty("user.dir") + File.separator + "emm-1.0.fdb";
  static FMain fMain;

  interface Action {
    void run() throws Exception;
  }

  /** Starts the program on a first start, then points the mail settings at GreenMail. */
  static synchronized FMain start() throws Exception {
    if (fMain == null) {
      new File(dbPath).delete();
      Process isql = new ProcessBuilder("isql-fb", "-q").redirectErrorStream(true).redirectOutput(new File(dbPath + ".log")).start();
      try (OutputStream in = isql.getOutputStream(); InputStream script = FMain.class.getResourceAsStream("emm.sql")) {
        in.write(("CREATE DATABASE '" + dbPath + "' USER 'SYSDBA' PASSWORD 'masterkey' DEFAULT CHARACTER SET UTF8;\n").getBytes("UTF-8"));
        script.transferTo(in);
      }
      if (isql.waitFor() != 0 || new File(dbPath + ".log").length() > 0)
        throw new IllegalStateException("isql-fb failed, see " + dbPath + ".log");
      new File(System.getProperty("user.home")).mkdirs();
      new File(MProcedures.propsFileName).delete();
      smtp.start();
      SwingUtilities.invokeAndWait(() -> {
        fMain = new FMain();
        fMain.setVisible(true);
      });
      waitFor(() -> "1".equals(Tools.getPropertyString("running", MProcedures.propsFileName)));
      mailSettings();
    }
    return fMain;
  }

  /** Points the settings' mail server and alert address at GreenMail. */
  static void mailSettings() throws Exception {
    Tools.setPropertyString("mail-server", "localhost", MProcedures.propsFileName, "ot");
    Tools.setPropertyString("mail-port", "" + smtp.getSmtp().getPort(), MProcedures.propsFileName, "ot");
    Tools.setPropertyString("mail-passkey", Tools.Encriptar(""), MProcedures.propsFileName, "ot");
    Tools.setPropertyString("alert-1", "alerta@alerta.test", MProcedures.propsFileName, "ot");
  }

  /** The messages GreenMail delivered to one address's inbox. */
  static MimeMessage[] inbox(String email) throws Exception {
    GreenMailUser user = smtp.getManagers().getUserManager().getUserByEmail(email);
    if (user == null)
      return new MimeMessage[0];
    return smtp.getManagers().getImapHostManager().getInbox(user).getMessages().stream().map(StoredMessage::getMimeMessage).toArray(MimeMessage[]::new);
  }

  static void onEdt(Action action) throws Exception {
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        action.run();
      } catch (Exception e) {
        failure[0] = e;
      }
    });
    if (failure[0] != null)
      throw failure[0];
  }

  /** Runs what opens a modal window later on the Swing thread, so the test goes on. */
  static void later(Action action) {
    SwingUtilities.invokeLater(() -> {
      try {
        action.run();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
  }

  static void waitFor(Callable<Boolean> condition) throws Exception {
    for (int i = 0; i < 200; i++) {
      if (condition.call())
        return;
      Thread.sleep(50);
    }
    throw new AssertionError("timed out");
  }

  /** The showing window of the given type, once it has opened. */
  static <T extends Window> T showing(Class<T> type) throws Exception {
    List<T> found = new ArrayList<T>();
    waitFor(() -> {
      for (Window window : Window.getWindows())
        if (type.isInstance(window) && window.isShowing())
          found.add(type.cast(window));
      return !found.isEmpty();
    });
    // the window posts its opened event while it shows; the second round runs after that event
    onEdt(() -> {});
    onEdt(() -> {});
    return found.get(found.size() - 1);
  }

  /** Closes the showing message box and gives its text. */
  static String dismissMessage() throws Exception {
    JOptionPane[] pane = new JOptionPane[1];
    waitFor(() -> {
      for (Window window : Window.getWindows())
        if (window instanceof JDialog && window.isShowing() && (pane[0] = find(window, JOptionPane.class, null)) != null) {
          onEdt(window::dispose);
          return true;
        }
      return false;
    });
    return String.valueOf(pane[0].getMessage());
  }

  /** The first component of the given type under root, with the given text or tool tip if not null. */
  static <T extends Component> T find(Component root, Class<T> type, String text) {
    if (type.isInstance(root) && (text == null || (root instanceof AbstractButton
        && (text.equals(((AbstractButton) root).getText()) || text.equals(((AbstractButton) root).getToolTipText())))))
      return type.cast(root);
    if (root instanceof Container)
      for (Component child : ((Container) root).getComponents()) {
        T found = find(child, type, text);
        if (found != null)
          return found;
      }
    return null;
  }

  static void click(Component root, String text) throws Exception {
    AbstractButton button = find(root, AbstractButton.class, text);
    if (button == null)
      throw new AssertionError("no button " + text);
    // a button that opens a modal window returns only when it closes, so the test goes on once
    // the click has been handled or the window is open
    later(button::doClick);
    onEdt(() -> {});
  }

  /** Types text into the selected row's cell under the given header, as a user edits it. */
  static void type(JdbTable table, String caption, String text) throws Exception {
    onEdt(() -> table.setValueAt(text, table.getSelectedRow(), table.getColumnModel().getColumnIndex(caption)));
  }

  /** Picks a file in the showing file dialog. */
  static void chooseFile(File file) throws Exception {
    FileDialog dialog = showing(FileDialog.class);
    onEdt(() -> {
      dialog.setDirectory(file.getParent() + File.separator);
      dialog.setFile(file.getName());
      dialog.setVisible(false);
    });
  }

  static Connection connect() throws Exception {
    return DriverManager.getConnection("jdbc:firebirdsql:embedded:" + dbPath + "?charSet=UTF-8", "sysdba", "masterkey");
  }

  /** Runs an INSERT, UPDATE or DELETE on the database directly; an INSERT gives its IDCOLUMN. */
  static int exec(String sql, Object... values) throws Exception {
    try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(sql)) {
      for (int i = 0; i < values.length; i++)
        statement.setObject(i + 1, values[i]);
      if (statement.execute()) {
        ResultSet resultSet = statement.getResultSet();
        resultSet.next();
        return resultSet.getInt(1);
      }
      return 0;
    }
  }

  /** The rows of a query, each row's values joined by "|". */
  static List<String> rows(String sql, Object... values) throws Exception {
    List<String> rows = new ArrayList<String>();
    try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(sql)) {
      for (int i = 0; i < values.length; i++)
        statement.setObject(i + 1, values[i]);
      ResultSet resultSet = statement.executeQuery();
      int count = resultSet.getMetaData().getColumnCount();
      while (resultSet.next()) {
        StringBuilder row = new StringBuilder();
        for (int i = 1; i <= count; i++)
          row.append(i > 1 ? "|" : "").append(resultSet.getString(i));
        rows.add(row.toString());
      }
    }
    return rows;
  }
}
