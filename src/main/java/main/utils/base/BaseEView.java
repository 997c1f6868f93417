package main.utils.base;

/**
 * V层的基类：各契约的 View 接口以它为父接口，T 为对应的 P 层契约。
 */
public interface BaseEView<T> {
}
