/*
 * Checks the Tools helpers that need no running program. These are reading and writing the
 * settings file, the Encriptar and Desencriptar round trip, and the return codes of file copy,
 * delete and attachment save. Each test works in a fresh temporary directory.
 */
package emm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToolsTest {
  @TempDir
  File dir;

  @Test
  void settingsAreWrittenAndReadBack() throws Exception {
    String file = new File(dir, "settings").getPath();
    // Creates the settings file before any value is written to it.
    new File(file).createNewFile();
    Tools.setPropertyString("mail-port", "2525", file, "ot");
    Tools.setPropertyString("mail-server", "smtp.example.test", file, "ot");
    assertEquals(2525, Tools.getPropertyInt("mail-port", file));
    assertEquals("smtp.example.test", Tools.getPropertyString("mail-server", file));
    // a missing or non-numeric value reads as 0
    assertEquals(0, Tools.getPropertyInt("mail-server", file));
  }

  @Test
  void passkeysGoThroughEncriptarAndBack() throws Exception {
    // Includes an ñ, so the round trip has to keep non-ASCII text.
    String stored = Tools.Encriptar("clave secreta ñ");
    assertNotEquals("clave secreta ñ", stored);
    assertEquals("clave secreta ñ", Tools.Desencriptar(stored));
  }

  @Test
  void filesAreCopiedDeletedAndSavedWithTheirReturnCodes() throws Exception {
    String in = dir.getPath() + File.separator;
    String out = in + "a" + File.separator + "b" + File.separator;
    Files.writeString(new File(dir, "f.txt").toPath(), "datos");

    // Returns 0 on success and creates the missing output folders a and b.
    assertEquals(0, Tools.networkCopyFile(in, "f.txt", out, "g.txt"));
    assertEquals("datos", Files.readString(new File(out, "g.txt").toPath()));
    // A missing source file gives 100.
    assertEquals(100, Tools.networkCopyFile(in, "missing.txt", out, "h.txt"));
    // the output directory can't be made under a plain file
    assertEquals(1, Tools.networkCopyFile(in, "f.txt", in + "f.txt" + File.separator, "x"));

    assertEquals(0, Tools.networkDeleteFile(out, "g.txt"));
    assertFalse(new File(out, "g.txt").exists());
    // Deleting the file a second time gives 1, since it is already gone.
    assertEquals(1, Tools.networkDeleteFile(out, "g.txt"));

    assertEquals(0, Tools.saveAttachment(new ByteArrayInputStream("adjunto".getBytes()), out, "s.bin"));
    assertEquals("adjunto", Files.readString(new File(out, "s.bin").toPath()));
    // A folder that cannot be made under a plain file gives 1, as copying did.
    assertEquals(1, Tools.saveAttachment(new ByteArrayInputStream(new byte[0]), in + "f.txt" + File.separator, "s.bin"));
    // An empty file name gives 100.
    assertEquals(100, Tools.saveAttachment(new ByteArrayInputStream(new byte[0]), out, ""));
  }
}
