/*
 * Immutable host and port pair that compares by value; the host is trimmed once in the
 * constructor, so equality, hashing and the "host:port" text all see the trimmed form.
 */
package com.misadex;

import java.net.InetSocketAddress;

public class HostPort
{
	public final String host;
	public final int port;
	public HostPort(final String host_param,
		final int port_param)
	{
		// A null host is rejected here because equals, hashCode and toString use host without
		// further checks.
		if(host_param == null)
		{
			throw new IllegalArgumentException("Host is null");
		}
		host = host_param.trim();
		port = port_param;
	}

	@Override
	public boolean equals(Object o)
	{
		if(this == o)
		{
			return true;
		}

		if(o == null || getClass() != o.getClass())
		{
			return false;
		}

		final HostPort hostPort = (HostPort)o;

		if(!host.equals(hostPort.host))
		{
			return false;
		}
		return port == hostPort.port;
	}

	@Override
	public int hashCode()
	{
		int result = host.hashCode();
		result = 31 * result + port;
		return result;
	}

	public String getHost()
	{
		return host;
	}

	public int getPort()
	{
		return port;
	}
	public InetSocketAddress toInetSocketAddress()
	{
		// The port is not range-checked beforehand; InetSocketAddress throws
		// IllegalArgumentException outside 0 to 65535 and tries to resolve the host name.
		return new InetSocketAddress(getHost(), getPort());
	}
	@Override
	public String toString()
	{
		return host + ':' + port;
	}

}
