// Plain stand-in for the host server's logon token: sign-in is not rebuilt.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

public interface ENOVILogonToken {
}
