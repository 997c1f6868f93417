package main.utils.base;

/**
 * P层的基类：各契约的 presenter 接口以它为父接口。
 */
public interface BasePresenter {
}
