// Stand-in for the account profile: the sign-in service can't be had here.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
