/*
 * Empty interface: it declares no members, so implementing it adds no behaviour.
 */
package com.misadex;

public interface Settings2 {
}
