package com.calmevia.sdk.model;

/**
 * 将JSON数据解析成对应结构的对象接口
 *
 * @param <T> 目标对象类型
 */
public interface Parsable<T> {
    /**
     * 将JSON数据解析成对应结构的对象
     *
     * @param data 解析前的基本对象
     * @return 解析后的目标对象
     */
    T parse(Object data);
}
