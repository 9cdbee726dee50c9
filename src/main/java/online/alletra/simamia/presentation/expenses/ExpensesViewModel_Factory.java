/*
 * Builds ExpensesViewModel instances for Dagger from an expense repository provider and a category
 * repository provider. Each get() resolves both providers and passes them to newInstance, which
 * calls the constructor, so every call yields a new view model.
 */
package online.alletra.simamia.presentation.expenses;

import dagger.internal.Factory;

import javax.inject.Provider;

import online.alletra.simamia.domain.repository.CategoryRepository;
import online.alletra.simamia.domain.repository.ExpenseRepository;

public final class ExpensesViewModel_Factory implements Factory<ExpensesViewModel> {
  /**
   * Although named repositoryProvider, this field holds the expense repository and fills the first
   * constructor argument.
   */
  private final Provider<ExpenseRepository> repositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public ExpensesViewModel_Factory(Provider<ExpenseRepository> repositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public ExpensesViewModel get() {
    return newInstance(repositoryProvider.get(), categoryRepositoryProvider.get());
  }

  public static ExpensesViewModel_Factory create(Provider<ExpenseRepository> repositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new ExpensesViewModel_Factory(repositoryProvider, categoryRepositoryProvider);
  }

  /**
   * A direct construction path for callers that already hold both repositories.
   */
  public static ExpensesViewModel newInstance(ExpenseRepository repository,
      CategoryRepository categoryRepository) {
    return new ExpensesViewModel(repository, categoryRepository);
  }
}
