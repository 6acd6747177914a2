/*
 * Builds the login packet body: application type 81, then the account and password as
 * length-prefixed, zero-terminated UTF-8 strings, then a final flag byte, all passed to
 * PacketWriter.encrypt. buildRequest sets the account from AppInfo.versionName and the password
 * from AppInfo.extraInfo, then returns what buildPacket produces.
 */
package com.gardenor.baseclass.socket.login;

import app.util.AppInfo;
import com.gardenor.baseclass.socket.core.PacketWriter;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Desc:以username方式登录
 * <p>
 */
public class LoginRequest extends PacketWriter {
    private String account;
    private String password;

    public static ByteBuffer buildRequest() {
        LoginRequest writer = new LoginRequest();
        writer.setAccount(AppInfo.versionName);
        writer.setPassword(AppInfo.extraInfo);
        return writer.buildPacket();
    }

    @Override
    public int getCommandId() {
        return 1114129;
    }

    @Override
    public byte[] getBody() {
        // Both setters must be called before this; a null account or password throws
        // NullPointerException here.
        byte[] accountBytes = account.getBytes(StandardCharsets.UTF_8);
        byte[] pwdBytes = password.getBytes(StandardCharsets.UTF_8);
        // The size is 4 (app type) + 4 + account + 1 + 4 + password + 1 + 1 (flag) = 15 + both
        // lengths; for example, 5 and 8 bytes give 28.
        ByteBuffer buffer = ByteBuffer.allocate(8 + 1 + accountBytes.length + 4 + 1 + pwdBytes.length + 1);
        // 应用类别：0x51（必填）
        buffer.putInt(81);
        // 用户名：字符串;(以'\0'结束)
        buffer.putInt(accountBytes.length + 1);
        buffer.put(accountBytes);
        buffer.put((byte) 0);
        buffer.putInt(pwdBytes.length + 1);
        buffer.put(pwdBytes);
        buffer.put((byte) 0);
        // 第一次登录：是：1（必填）
        buffer.put((byte) 0);
        return PacketWriter.encrypt(buffer);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
