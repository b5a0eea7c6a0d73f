/*
 * View contract: presenter injection, loading and error display, and RxJava lifecycle binding.
 */
package com.obvinia.eweishop.module.base;

import com.uber.autodispose.AutoDisposeConverter;

public interface IBaseView<T> {
    void setPresenter(T presenter);

    void onShowLoading();

    void onHideLoading();

    void onShowNetError();

    <X> AutoDisposeConverter<X> bindAutoDispose();
}
