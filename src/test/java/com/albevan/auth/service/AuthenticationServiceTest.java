/*
 * Checks unlocking and password changes against a properties file in a per-test temporary
 * directory. Each startService call builds a new service over the same file, so a second call acts
 * as a restart. One test counts unlock notifications through a listener and checks that a changed
 * password survives the restart; the other checks that each refused change leaves the default
 * password working.
 */
package com.albevan.auth.service;

import com.albevan.auth.infra.UrAuthenticationModel;
import com.albevan.file.storage.PropertiesStorage;
import org.jasypt.util.password.StrongPasswordEncryptor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AuthenticationServiceTest {

    @TempDir
    Path _directory;

    /**
     * Built the way GripperIocModule builds it: the default password hashed at start, over the
     * properties file named by the configuration.
     */
    private AuthenticationService startService() {
        StrongPasswordEncryptor encryptor = new StrongPasswordEncryptor();
        PropertiesStorage storage = new PropertiesStorage(_directory.resolve("auth/authentication.properties").toString());
        // The default password is hashed once per start and passed to the model together with the
        // encryptor that the service checks passwords with.
        return new AuthenticationService(new UrAuthenticationModel(storage, encryptor.encryptPassword("default")), encryptor);
    }

    @Test
    void unlocksWithRightPasswordAndKeepsChangedPasswordAfterRestart() throws IOException {
        AuthenticationService service = startService();
        AtomicInteger unlocks = new AtomicInteger();
        service.addListener(new AuthenticationListener() {
            @Override
            public void onUnlock() {
                unlocks.incrementAndGet();
            }

            @Override
            public void onLock() {
            }
        });

        assertFalse(service.unlock("wrong"));
        // A wrong password returns false and fires no unlock notification.
        assertEquals(0, unlocks.get());
        assertTrue(service.unlock("default"));
        assertEquals(1, unlocks.get());
        assertEquals(ChangePasswordResult.PASSWORD_CHANGE_SUCCESS, service.changePassword("default", "secret", "secret"));

        // The restarted service reads the changed password from the file, so the default hashed at
        // start no longer unlocks it.
        AuthenticationService restarted = startService();
        assertTrue(restarted.unlock("secret"));
        assertFalse(restarted.unlock("default"));
    }

    @Test
    void refusedChangesKeepThePassword() throws IOException {
        AuthenticationService service = startService();

        // The three refusals come from a wrong current password, a confirmation that differs from
        // the new password, and a new password equal to the current one.
        assertEquals(ChangePasswordResult.PASSWORD_CHANGE_FAIL_CURRENT_PASSWORD_MISMATCH, service.changePassword("wrong", "a", "a"));
        assertEquals(ChangePasswordResult.PASSWORD_CHANGE_FAIL_NEW_PASSWORD_MISMATCH, service.changePassword("default", "a", "b"));
        assertEquals(ChangePasswordResult.PASSWORD_CHANGE_FAIL_IDENTICAL_PASSWORD, service.changePassword("default", "default", "default"));
        // A fresh service over the same file still accepts the default, so none of the refused
        // changes reached the file.
        assertTrue(startService().unlock("default"));
    }
}
