package view;

/**
 * The component that com.selvera.nrsjwp files under service.ServiceKey; its class is not in the first commit, so
 * only its type is here.
 */
public class BaseView {
}
