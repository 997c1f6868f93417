/*
 * Stand-in for a device: a MIFARE Classic 1K bus card held to the phone. It replaces the card and the phone's NFC
 * service (android.nfc.INfcTag): the framework's own MifareClassic sends its commands here, and the card answers
 * them from its memory, as a card would (authentication, read, write, increment/decrement, restore, transfer).
 * Layout: sector 0 (key A = A0A1A2A3A4A5) holds the UID in block 0; sector 1 has key A = UID bytes 0-3 and 0-1,
 * the card number as 8 BCD digits in bytes 4-7 of block 4 and the balance in fen as a value block in block 5.
 * Present it with intent() (ACTION_TECH_DISCOVERED with the tag), given to the screen that waits for a card.
 */
package standin.card;

import android.content.Intent;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.util.Arrays;

public class BusCard extends INfcTag.Stub {
    private static final int BALANCE_BLOCK = 5;
    private final byte[] uid;
    private final byte[][] blocks = new byte[64][16];
    private int authSector = -1;
    private int transferValue;

    /** A card with the number (up to 8 digits, shown with a leading 0) and the balance in fen. */
    public BusCard(String cardNo, int balanceFen) {
        int n = Integer.parseInt(cardNo.substring(Math.max(0, cardNo.length() - 8)));
        uid = new byte[]{(byte) (0x5A ^ (n >> 24)), (byte) (n >> 16), (byte) (n >> 8), (byte) (n ^ 0xA5)};
        for (int s = 0; s < 16; s++) {
            byte[] t = blocks[s * 4 + 3];
            Arrays.fill(t, (byte) 0xFF);
            t[6] = (byte) 0xFF; t[7] = 0x07; t[8] = (byte) 0x80; t[9] = 0x69;
        }
        System.arraycopy(MifareClassic.KEY_MIFARE_APPLICATION_DIRECTORY, 0, blocks[3], 0, 6);
        System.arraycopy(uid, 0, blocks[0], 0, 4);
        blocks[0][4] = (byte) (uid[0] ^ uid[1] ^ uid[2] ^ uid[3]);
        blocks[0][5] = 0x08; blocks[0][6] = 0x04;
        byte[] key = {uid[0], uid[1], uid[2], uid[3], uid[0], uid[1]};
        System.arraycopy(key, 0, blocks[7], 0, 6);
        String digits = String.format("%08d", n);
        for (int i = 0; i < 4; i++) {
            blocks[4][4 + i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        writeValue(BALANCE_BLOCK, balanceFen);
    }

    /** The balance in fen, as the card holds it. */
    public int balance() {
        return value(BALANCE_BLOCK);
    }

    /** The tag as the phone's NFC service hands it on (NfcA, MifareClassic). */
    public Tag tag() {
        Bundle nfcA = new Bundle();
        nfcA.putShort(NfcA.EXTRA_SAK, (short) 0x08);
        nfcA.putByteArray(NfcA.EXTRA_ATQA, new byte[]{0x04, 0x00});
        Tag tag = new Tag(uid, new int[]{TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC},
                new Bundle[]{nfcA, new Bundle()}, 1, 1L, this);
        // Robolectric's BasicTagTechnology.connect() does not record the connection; a phone's does.
        tag.setConnectedTechnology(TagTechnology.MIFARE_CLASSIC);
        return tag;
    }

    /** What the system delivers when the card is held to the phone. */
    public Intent intent() {
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag())
                .putExtra(NfcAdapter.EXTRA_ID, uid);
    }

    private int value(int block) {
        byte[] b = blocks[block];
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }

    private void writeValue(int block, int v) {
        byte[] b = blocks[block];
        for (int i = 0; i < 4; i++) {
            b[i] = b[8 + i] = (byte) (v >> (8 * i));
            b[4 + i] = (byte) ~b[i];
        }
        b[12] = b[14] = (byte) block;
        b[13] = b[15] = (byte) ~block;
    }

    private static TransceiveResult ok(byte[] data) {
        return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, data);
    }

    @Override
    public synchronized TransceiveResult transceive(int handle, byte[] data, boolean raw) {
        TransceiveResult fail = new TransceiveResult(TransceiveResult.RESULT_FAILURE, null);
        if (data == null || data.length < 2 || (data[1] & 0xFF) >= 64) {
            return fail;
        }
        int cmd = data[0] & 0xFF;
        int block = data[1] & 0xFF;
        if (cmd == 0x60 || cmd == 0x61) {
            byte[] t = blocks[block / 4 * 4 + 3];
            byte[] key = Arrays.copyOfRange(data, 6, 12);
            boolean match = Arrays.equals(key, Arrays.copyOfRange(t, cmd == 0x60 ? 0 : 10, cmd == 0x60 ? 6 : 16));
            authSector = match ? block / 4 : -1;
            return match ? ok(new byte[0]) : fail;
        }
        if (block / 4 != authSector) {
            return fail;
        }
        int operand = data.length >= 6 ? (data[2] & 0xFF) | (data[3] & 0xFF) << 8 | (data[4] & 0xFF) << 16
                | (data[5] & 0xFF) << 24 : 0;
        switch (cmd) {
            case 0x30:
                return ok(blocks[block].clone());
            case 0xA0:
                if (data.length < 18) {
                    return fail;
                }
                System.arraycopy(data, 2, blocks[block], 0, 16);
                return ok(new byte[0]);
            case 0xC1:
                transferValue = value(block) + operand;
                return ok(new byte[0]);
            case 0xC0:
                transferValue = value(block) - operand;
                return ok(new byte[0]);
            case 0xC2:
                transferValue = value(block);
                return ok(new byte[0]);
            case 0xB0:
                writeValue(block, transferValue);
                return ok(new byte[0]);
            default:
                return fail;
        }
    }

    @Override
    public int connect(int handle, int technology) {
        return 0;
    }

    @Override
    public int reconnect(int handle) {
        return 0;
    }

    @Override
    public int[] getTechList(int handle) {
        return new int[]{TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC};
    }

    @Override
    public boolean isNdef(int handle) {
        return false;
    }

    @Override
    public boolean isPresent(int handle) {
        return true;
    }

    @Override
    public NdefMessage ndefRead(int handle) {
        return null;
    }

    @Override
    public int ndefWrite(int handle, NdefMessage msg) {
        return -1;
    }

    @Override
    public int ndefMakeReadOnly(int handle) {
        return -1;
    }

    @Override
    public boolean ndefIsWritable(int handle) {
        return false;
    }

    @Override
    public int formatNdef(int handle, byte[] key) {
        return -1;
    }

    @Override
    public Tag rediscover(int handle) {
        return tag();
    }

    @Override
    public int setTimeout(int technology, int timeout) {
        return 0;
    }

    @Override
    public int getTimeout(int technology) {
        return 0;
    }

    @Override
    public void resetTimeouts() {
    }

    @Override
    public boolean canMakeReadOnly(int ndefType) {
        return false;
    }

    @Override
    public int getMaxTransceiveLength(int technology) {
        return 253;
    }

    @Override
    public boolean getExtendedLengthApdusSupported() {
        return false;
    }

    @Override
    public boolean isTagUpToDate(long cookie) {
        return true;
    }
}
