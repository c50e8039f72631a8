/*
 * Response object on BaseProtocol that carries a list of UserSearchB entries, read and replaced
 * whole through its getter and setter.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.UserSearchB;

import java.util.List;

public class UserSearchP extends BaseProtocol{
	private List<UserSearchB> users;

	public List<UserSearchB> getUsers() {
		return users;
	}

	public void setUsers(List<UserSearchB> users) {
		this.users = users;
	}
}
