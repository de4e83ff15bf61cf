/*
 * A WrapperResponse subtype with no members of its own; only its type sets it apart.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity;

public class ConfigureSystemInfoResponse extends WrapperResponse {
}
