/*
 * Checks that loading from a folder gives defaults for a missing, empty or unparsable
 * momentum.json and writes the default file back. It also checks that a partial file overrides
 * only the keys it names.
 */
package com.sybenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

final class MomentumConfigTest {
  @TempDir
  Path dir;

  @Test
  void missingEmptyOrBrokenFileGivesDefaultsAndIsRewritten() throws IOException {
    Path file = dir.resolve("config/momentum.json");
    new MomentumConfig().save(dir.resolve("defaults.json"));
    // The null round writes nothing, so load must create config/ and the file itself. The later
    // rounds can only write there because of that, so null has to stay first.
    for (String content : new String[] {null, "", "{ \"maxMomentum\": "}) {
      if (content != null) {
        Files.writeString(file, content);
      }
      assertEquals(new MomentumConfig().toString(), MomentumConfig.load(file.getParent()).toString());
      assertEquals(Files.readString(dir.resolve("defaults.json")), Files.readString(file));
    }
  }

  @Test
  void keysMissingFromTheFileKeepTheirDefaults() throws IOException {
    Files.writeString(dir.resolve("momentum.json"), "{\"maxMomentum\": 50, \"actionBarEnabled\": false}");
    MomentumConfig config = MomentumConfig.load(dir);
    // The JSON integer 50 comes back as the double 50.0.
    assertEquals(50.0, config.maxMomentum);
    assertFalse(config.actionBarEnabled);
    assertEquals(new MomentumConfig().jumpGain, config.jumpGain);
  }
}
