/*
 * Declares an empty serializable type that carries no fields or behaviour of its own.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.io.Serializable;

public class Match implements Serializable {
}
