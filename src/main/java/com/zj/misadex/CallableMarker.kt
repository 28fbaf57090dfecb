/*
 * Marker type that adds no members to CallableElement.
 */
package com.zj.misadex

interface CallableMarker : CallableElement
