// Stand-in for the GUI host: the top menu's safety checksum, a CRC32 of the safety settings.
package com.ur.safety.checksum;

import com.ur.safety.SafetySettingsLookupService;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;

import javax.inject.Inject;
import javax.swing.JLabel;

public class SafetyChecksumMenuContribution extends JLabel {

    @Inject
    public SafetyChecksumMenuContribution(SafetySettingsLookupService safetySettings) {
        setName("safetyChecksum");
        setText(checksum(safetySettings));
    }

    /** Eight hex digits: the CRC32 of the "name=value" lines of the safety settings, sorted by name. */
    public static String checksum(SafetySettingsLookupService safetySettings) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> each : safetySettings.getSafetySettings().entrySet()) {
            text.append(each.getKey()).append('=').append(each.getValue()).append('\n');
        }
        CRC32 crc = new CRC32();
        crc.update(text.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%08X", crc.getValue());
    }
}
