// Stand-in for SoulPermission (not served by any registry here): the permission names of one request.
package com.qw.soul.permission.bean;

public class Permissions {

    private final String[] names;

    private Permissions(String[] names) {
        this.names = names;
    }

    public static Permissions build(String... permissions) {
        return new Permissions(permissions.clone());
    }

    public String[] getPermissionNames() {
        return names.clone();
    }
}
